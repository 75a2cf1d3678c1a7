package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evmusdt.wallet.R;

/**
 * The alert dialog with one more text line between the sub text and the buttons, for a
 * confirmation that needs a detail of its own (such as what a link transfers and until when).
 * The second button cancels.
 */
public final class AwalletConfirmationDialog extends ActionDialog {
    /** The detail line; hidden until the caller shows it. */
    public final TextView mediumText;

    public AwalletConfirmationDialog(Context context) {
        super(context);
        mediumText = new TextView(context);
        mediumText.setVisibility(View.GONE);
        ViewGroup column = (ViewGroup) subText.getParent();
        column.addView(mediumText, column.indexOfChild(subText) + 1);
    }

    public void setSmallText(int resId) {
        setSubTextResource(resId);
    }

    public void setButton2CancelText() {
        setButton2Text(R.string.action_cancel);
    }

    /** The confirm button's action. */
    public void setButtonListener(View.OnClickListener listener) {
        setButton1Listener(listener);
    }
}
