/*
 * A continuation base that caches its intercepted form. intercepted() asks the context's
 * interceptor once and stores the result. releaseIntercepted hands that wrapper back and sets the
 * cache to a sentinel.
 */
package app.resources;

public abstract class InterceptingContinuation extends ContinuationBase {
    /**
     * Transient, so the cached wrapper is not serialized; null means no lookup has been done yet.
     */
    public transient Continuation intercepted;
    public final ValueHolder context;

    public InterceptingContinuation(Continuation continuation, ValueHolder context) {
        super(continuation);
        this.context = context;
    }

    public InterceptingContinuation(final Continuation continuation) {
        // Takes the context from the wrapped continuation, or null when there is none.
        this(continuation, continuation != null ? continuation.getContext() : null);
    }

    @Override
    public ValueHolder getContext() {
        return context;
    }

    @Override
    public void releaseIntercepted() {
        Continuation continuation = this.intercepted;
        if (continuation != null && continuation != this) {
            ValueHolder.ValueHolderListener element = getContext().get(ContinuationInterceptor.Key);
            ((ContinuationInterceptor) element).releaseInterceptedContinuation(continuation);
        }
        // After this, intercepted() returns the sentinel, because it looks up only while the field
        // is null.
        this.intercepted = Sentinels.UNINTERCEPTED;
    }

    public final Continuation intercepted() {
        Continuation result = intercepted;
        if (result == null) {
            ContinuationInterceptor interceptor = (ContinuationInterceptor) getContext().get(ContinuationInterceptor.Key);
            if (interceptor != null) {
                result = interceptor.interceptContinuation(this);
            }
            if (result == null) {
                // With no interceptor, or a null result from it, the continuation stands for
                // itself.
                result = this;
            }
            intercepted = result;
        }
        return result;
    }

}
