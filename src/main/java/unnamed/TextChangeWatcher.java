package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.taltalor.app.ui.MyAddressActivity;

/**
 * Re-runs the receive screen's token search (kind 7) for the text typed so far. The running
 * search is disposed first, so an older, slower result can't replace a newer one.
 */
public final class TextChangeWatcher implements TextWatcher {
    public final MyAddressActivity activity;
    public final int kind;

    public TextChangeWatcher(MyAddressActivity activity, int kind) {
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
        if (activity.tokenDisposable != null && !activity.tokenDisposable.isDisposed()) {
            activity.tokenDisposable.dispose();
        }
        Deferred search = activity.viewModel.tokensService.searchTokens(s.toString().trim())
                .subscribeOn(BackgroundSchedulers.io).observeOn(UiSchedulers.mainThread());
        activity.tokenDisposable = new CallbackObserver(1, new MyAddressCallback(activity, 1), new MyAddressCallback(activity, 2));
        search.subscribe(activity.tokenDisposable);
    }
}
