/*
 * Builds a YieldIterator driven by a coroutine created from the Invocable; asIterable wraps this
 * so each iterator() call starts a fresh, independent run from the beginning.
 */
package app.resources;

import java.util.Iterator;

public abstract class Sequences {
    public static final Iterator iteratorOf(Invocable invocable) {
        YieldIterator it = new YieldIterator();
        it.setNextStep(CoroutineIntrinsicsKt.createCoroutineUnintercepted(invocable, it, it));
        return it;
    }

    public static LazySequence asIterable(Invocable invocable) {
        return new LazySequence() {
            @Override
            public Iterator iterator() {
                return iteratorOf(invocable);
            }
        };
    }
}
