/*
 * Dismisses one of the activity's dialogs on click, and the type chosen at construction decides
 * which. Type 0 dismisses the info dialog only if it is showing. Types 1 to 3 dismiss the error
 * dialog without checking, and any other type dismisses the info dialog without checking.
 */
package unnamed;

import android.view.View;

import com.taltalor.app.ui.TokenScriptJsActivity;

public final class TokenScriptClickListener implements View.OnClickListener
{
    public final int type;

    public final TokenScriptJsActivity activity;


    public TokenScriptClickListener(TokenScriptJsActivity activity,
            int type)
    {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
    switch(type)
    {
        case 0:
            // Only this branch checks isShowing before dismissing.
            if (activity.infoDialog.isShowing())
            {
                activity.infoDialog.dismiss();
                return;
            }
            return;
        case 1:

                activity.errorDialog.dismiss();
                return;
        case 2:

                activity.errorDialog.dismiss();
                return;
        case 3:

                activity.errorDialog.dismiss();
                return;

        default:

                activity.infoDialog.dismiss();

    }

    }
}
