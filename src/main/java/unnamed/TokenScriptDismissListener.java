package unnamed;

import android.view.View;

/**
 * Closes the TokenScript details dialog when its button is pressed.
 */
public final class TokenScriptDismissListener implements View.OnClickListener {
    public final TokenScriptDialogController controller;
    public final int kind;

    public TokenScriptDismissListener(TokenScriptDialogController controller, int kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (controller.dialog != null) {
            controller.dialog.dismiss();
        }
    }
}
