/*
 * Runs one of two UI updates on a shared InputAmount, chosen by kind. It only reads and writes
 * that object's fields and views, so it must run on the thread that owns those views.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import com.taltalor.app.widget.InputAmount;

import java.math.BigDecimal;

public final class InputAmountTask implements Runnable
{
    public final int kind;
    public final InputAmount amount;

    public InputAmountTask(InputAmount amount, int kind) {
        this.kind = kind;
        this.amount = amount;
    }

    @Override
    public final void run()
    {
        switch(this.kind)
        {
            case 0:
                amount.statusView.setVisibility(View.GONE);
                amount.refreshDisplay();
                // deliver a pending callback only once
                if (amount.callbackPending)
                {
                    // The callback runs before the flag is cleared. If it throws, callbackPending
                    // stays true and the next kind-0 run delivers it again.
                    amount.amountCallback.onAmountReady(amount.pendingAmount, new BigDecimal(amount.pendingValue));
                    amount.callbackPending = false;
                }
                break;
            default:
                // move the cursor to the end of the input
                EditText editText = amount.editText;
                // Example: for the text "12.5" the cursor goes to position 4, after the last
                // character.
                editText.setSelection(editText.getText().length());
                break;
        }
    }
}
