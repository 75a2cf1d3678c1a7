/*
 * Forwards a JavaScript result string to a static handler chosen by kind: 0 and 1 go to
 * Web3TokenView's script and callback handlers, 2 to Web3View's script handler, and any other kind
 * to Web3View's callback handler.
 */
package unnamed;

import android.webkit.ValueCallback;

import com.taltalor.app.web3.Web3TokenView;
import com.taltalor.app.web3.Web3View;

public final class JsResultCallback implements ValueCallback {
    public final int kind;

    public JsResultCallback(int i) {
        this.kind = i;
    }

    @Override // android.webkit.ValueCallback
    public final void onReceiveValue(Object obj) {
        String str = (String) obj;
        switch (this.kind) {
            case 0:
                Web3TokenView.onScriptResult(str);
                return;
            case 1:
                Web3TokenView.onCallbackResult(str);
                return;
            case 2:
                Web3View.onScriptResult(str);
                return;
            default:
                Web3View.onCallbackResult(str);
                return;
        }
    }
}
