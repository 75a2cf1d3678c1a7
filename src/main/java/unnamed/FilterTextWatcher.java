package unnamed;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Filterable;

/**
 * The search field of the token picker sheet (a {@link WalletDialog} in mode 2): once typing
 * pauses, the sheet's list (a Filterable adapter) is filtered by the text, and the "no results"
 * label shows when nothing is left.
 */
public final class FilterTextWatcher implements TextWatcher {
    /** How long typing must pause before the list is filtered. */
    public static final long DELAY_MS = 300L;

    public final int kind;
    public final WalletDialog dialog;

    public FilterTextWatcher(int kind, WalletDialog dialog, TokenPinningListener pinning) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // In mode 2 the dialog keeps a main-thread Handler in primaryView.
        Handler handler = (Handler) dialog.primaryView;
        final String text = s.toString().trim();
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(() -> ((Filterable) dialog.contentView).getFilter().filter(text,
                count -> ((View) dialog.secondaryView).setVisibility(count > 0 ? View.GONE : View.VISIBLE)), DELAY_MS);
    }
}
