/*
 * Listener contract for reporting a Throwable along with the ValueHolder it came from, plus a
 * singleton key object exposed as DEFAULT.
 */
package app.resources;

public interface ErrorCallback extends ValueHolder.ValueHolderListener {

    void onError(ValueHolder holder, Throwable throwable);

    final class DefaultErrorCallback implements ValueHolder.Key {
        public static final DefaultErrorCallback INSTANCE = new DefaultErrorCallback();
    }

    DefaultErrorCallback DEFAULT = DefaultErrorCallback.INSTANCE;
}
