package unnamed;

import android.view.View;

/**
 * A form section with an input and two action buttons. The buttons report to the callbacks'
 * targets (see {@link ClickHandler}); focus on the input is reported to the screen held in
 * callbackHolder (see {@link MultiFocusListener}).
 */
public final class FragmentPresenter {
    public final View inputView;
    public final CallbackHolder callbackHolder;
    public MultiplexedCallback primaryCallback;
    public MultiplexedCallback secondaryCallback;

    public FragmentPresenter(View inputView, CallbackHolder callbackHolder) {
        this.inputView = inputView;
        this.callbackHolder = callbackHolder;
    }
}
