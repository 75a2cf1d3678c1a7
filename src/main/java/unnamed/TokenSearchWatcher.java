package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * The search field of a token picker. Each change runs TaskRunnable kind 18: with a search
 * context and a non-blank query the Socket token search is asked, otherwise the picker's own
 * list is filtered.
 */
public final class TokenSearchWatcher implements TextWatcher {
    public final Object host;
    public final SearchContext context;

    public TokenSearchWatcher(TokenPickerHost host, SearchContext context) {
        this.host = host;
        this.context = context;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        new TaskRunnable(this, context, s, 18).run();
    }
}
