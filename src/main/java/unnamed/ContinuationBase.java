/*
 * Coroutine continuation base that keeps a fixed context and caches its intercepted form.
 * intercepted asks the context's ContinuationInterceptor once and stores either the wrapper it
 * returns or this. releaseIntercepted hands that wrapper back to the same interceptor and replaces
 * the cache with CompletedContinuation.INSTANCE. The one-argument constructor borrows the given
 * continuation's context; a null continuation gives a null context, which getContext then passes
 * to Intrinsics.checkNotNull.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.jvm.internal.BaseContinuationImpl;

public abstract class ContinuationBase extends BaseContinuationImpl {
    private final CoroutineContext _context;

    /**
     * Cached result of intercepted(); it is transient, so Java serialization skips it.
     */
    private transient Continuation<Object> intercepted;

    public ContinuationBase(Continuation<Object> continuation, CoroutineContext context) {
        super(continuation);
        this._context = context;
    }

    public final Continuation<Object> intercepted() {
        Continuation<Object> continuation = this.intercepted;
        if (continuation == null) {
            ContinuationInterceptor interceptor = (ContinuationInterceptor) getContext().get(ContinuationInterceptor.Key);
            // With no interceptor in the context, or a null wrapper, the continuation intercepts
            // to itself.
            if (interceptor == null || (continuation = interceptor.interceptContinuation(this)) == null) {
                continuation = this;
            }
            this.intercepted = continuation;
        }
        return continuation;
    }

    @Override
    public CoroutineContext getContext() {
        CoroutineContext context = this._context;
        Intrinsics.checkNotNull(context);
        return context;
    }

    @Override
    public void releaseIntercepted() {
        Continuation<Object> continuation = this.intercepted;
        // Nothing is released when interception never happened or returned this.
        if (continuation != null && continuation != this) {
            CoroutineContext.Element element = getContext().get(ContinuationInterceptor.Key);
            Intrinsics.checkNotNull(element);
            ((ContinuationInterceptor) element).releaseInterceptedContinuation(continuation);
        }
        // The marker stays in the cache, so a later intercepted() call returns it instead of
        // asking the interceptor again.
        this.intercepted = kotlin.coroutines.jvm.internal.CompletedContinuation.INSTANCE;
    }

    public ContinuationBase(Continuation<Object> continuation) {
        this(continuation, continuation != null ? continuation.getContext() : null);
    }
}
