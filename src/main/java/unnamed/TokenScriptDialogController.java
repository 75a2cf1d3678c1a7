package unnamed;

import android.app.Activity;
import android.content.Context;

import com.taltalor.app.entity.TokenLocator;

/**
 * Shows the details of the TokenScript files listed on a screen: a long press on a file opens a
 * dialog naming the file and every contract it serves. One dialog is kept, so a new one replaces
 * the last.
 */
public final class TokenScriptDialogController {
    public final Context context;
    public final Activity activity;
    public ActionDialog dialog;

    public TokenScriptDialogController(Activity activity) {
        this.activity = activity;
        this.context = activity;
    }

    public void onTokenLongClick(TokenLocator token) {
        new DialogActionListener(this, token.tokenScriptFile, token, 21).onClick(null);
    }
}
