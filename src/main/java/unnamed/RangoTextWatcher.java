package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.taltalor.app.ui.RangoQuoteActivity;

/**
 * Watches the Rango screen's amount (kind 0), recipient (1) and slippage (2) fields. Quotes
 * depend on all three, so any edit drops the quotes shown and rechecks the quote button.
 */
public final class RangoTextWatcher implements TextWatcher {
    public final RangoQuoteActivity activity;
    public final int kind;

    public RangoTextWatcher(RangoQuoteActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.clearQuotes();
    }
}
