/*
 * A call adapter that enqueues an HttpCall and returns a CallFuture wrapping it. kind only chooses
 * the FutureCallback variant, 0 for kind 0 and 1 for any other value; responseType returns the
 * stored type either way.
 */
package unnamed;

import java.lang.reflect.Type;

public final class TypedAdapterFactory implements CallAdapter
{
    public final int kind;
    public final Type type;

    public TypedAdapterFactory(int kind, Type type) {
        this.kind = kind;
        this.type = type;
    }

    @Override
    public Type responseType() {
        switch (this.kind) {
            default: {
                return this.type;
            }
            case 0: {
                return this.type;
            }
        }
    }

    @Override
    public Object adapt(final HttpCall call) {
        // The call is enqueued before the future is returned, and the same future is handed to the
        // callback.
        switch (this.kind) {
            default: {
                final CallFuture future = new CallFuture(call);
                call.enqueue(new FutureCallback(future, 1));
                return future;
            }
            case 0: {
                final CallFuture future2 = new CallFuture(call);
                call.enqueue(new FutureCallback(future2, 0));
                return future2;
            }
        }
    }
}
