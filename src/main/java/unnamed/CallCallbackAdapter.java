/*
 * Forwards the outcome of a Web3Call to the host's callListener, tagged with that call's
 * leafPosition.
 */
package unnamed;

import com.taltalor.app.web3.entity.Web3Call;

public final class CallCallbackAdapter implements SubscribeCallback {
    public final int kind;
    public final FunctionCallHost listener;
    public final Web3Call call;
    
    public CallCallbackAdapter(final FunctionCallHost listener, final Web3Call call, final int kind) {
        this.kind = kind;
        this.listener = listener;
        this.call = call;
    }
    
    @Override
    public final void accept(final Object o) {
        // Kind 0 expects a String result and reports success; every other kind expects a Throwable
        // and reports its message as an error, so passing the other object type throws
        // ClassCastException.
        switch (this.kind) {
            default: {
                final Throwable t = (Throwable)o;
                this.listener.callListener.onCallFunctionError(this.call.leafPosition, t.getMessage());
                return;
            }
            case 0: {
                final String s = (String)o;
                this.listener.callListener.onCallFunctionSuccessful(this.call.leafPosition, s);
                return;
            }
        }
    }
}
