/*
 * Subscription callback for WalletViewModel whose action code picks how a value is handled. Code 0
 * posts a loaded wallet as the default and derives its display name, 1 passes an error to onError,
 * and any other code posts the value as the wallet name.
 */
package unnamed;

import android.text.TextUtils;

import com.taltalor.app.entity.Wallet;

public final class WalletUpdateHandler implements SubscribeCallback {
    public final int action;
    public final WalletViewModel viewModel;

    public WalletUpdateHandler(WalletViewModel walletViewModel, int n) {
        this.action = n;
        this.viewModel = walletViewModel;
    }

    @Override
    public final void accept(Object value) {
        switch (this.action) {
            default: {
                this.viewModel.walletName.postValue((String) value);
                break;
            }
            case 1: {
                this.viewModel.onError((Throwable) value);
                break;
            }
            case 0: {
                Wallet wallet = (Wallet) value;
                this.viewModel.defaultWallet.postValue(wallet);
                // An ENS name, when present, becomes the display name; a null or empty one falls
                // through to reverse resolution.
                if (!TextUtils.isEmpty(wallet.ENSname)) {
                    this.viewModel.walletName.postValue(wallet.ENSname);
                } else {
                    // Code 2 reaches the default branch, so the resolved name is posted to
                    // walletName. Errors go to AppSchedulers.ON_ERROR, and the observer is kept in
                    // ensDisposable.
                    CallbackObserver observer = new CallbackObserver(1, new WalletUpdateHandler(this.viewModel, 2), AppSchedulers.ON_ERROR);
                    this.viewModel.ensResolver.reverseResolve(wallet.address).subscribeOn(LazyHolder.LAZY_TWO).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
                    this.viewModel.ensDisposable = observer;
                }
            }
        }
    }
}
