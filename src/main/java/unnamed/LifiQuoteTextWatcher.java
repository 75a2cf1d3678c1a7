/*
 * Text watcher for a LifiQuoteActivity that acts only in onTextChanged. Mode 0 resets
 * pendingPercent to -1 and clears the amount layout's error; any other mode refreshes the
 * recipient summary. Each mode does nothing while the activity's matching suppress flag is set, so
 * the activity can change the text itself without triggering these effects.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.taltalor.app.ui.LifiQuoteActivity;

public final class LifiQuoteTextWatcher implements TextWatcher {
    /**
     * 0 selects the amount behaviour; any other value selects the destination behaviour.
     */
    public final int mode;
    public final LifiQuoteActivity activity;

    public LifiQuoteTextWatcher(LifiQuoteActivity lifiQuoteActivity, int i) {
        this.mode = i;
        this.activity = lifiQuoteActivity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        switch (this.mode) {
            case 0:
                LifiQuoteActivity lifiQuoteActivity = this.activity;
                if (!lifiQuoteActivity.suppressAmountWatch) {
                    lifiQuoteActivity.pendingPercent = -1.0d;
                    lifiQuoteActivity.amountLayout.setError(null);
                    return;
                }
                return;
            default:
                LifiQuoteActivity lifiQuoteActivity2 = this.activity;
                if (!lifiQuoteActivity2.suppressDestinationWatch) {
                    lifiQuoteActivity2.updateRecipientSummary();
                    return;
                }
                return;
        }
    }

    private void handleAfterTextStub(Editable editable) {
    }

    private void handleBeforeTextStub(Editable editable) {
    }

    private void handleOnTextChangedStub(int i, int i2, int i3, CharSequence charSequence) {
    }

    private void handleOnTextChangedAltStub(int i, int i2, int i3, CharSequence charSequence) {
    }
}
