/*
 * Long-click listener that passes its token to the controller's onTokenLongClick; both switch
 * branches make the same call, so position does not change the outcome.
 */
package unnamed;

import android.view.View;

import com.taltalor.app.entity.TokenLocator;

public final class TokenLongClickListener implements View.OnLongClickListener {
    public final int position;
    public final TokenScriptDialogController adapter;
    public final TokenLocator token;

    public TokenLongClickListener(TokenScriptDialogController adapter, TokenLocator token, int position) {
        this.position = position;
        this.adapter = adapter;
        this.token = token;
    }

    @Override
    public final boolean onLongClick(View view) {
        switch (this.position) {
            case 0:
                this.adapter.onTokenLongClick(this.token);
                break;
            default:
                this.adapter.onTokenLongClick(this.token);
                break;
        }
        // Returning true marks the long click as handled.
        return true;
    }
}
