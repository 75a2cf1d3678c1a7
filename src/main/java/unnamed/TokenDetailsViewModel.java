/*
 * View model for a token details screen, exposing live-data subjects for the token, its name,
 * errors and results. loadToken fetches the token's data from the asset definition service,
 * subscribing on LazyHolder.LAZY_TWO and observing on the Android main thread.
 */
package unnamed;

import com.taltalor.app.entity.tokens.Token;
import com.taltalor.app.service.AssetDefinitionService;

public final class TokenDetailsViewModel extends ViewModelBase {
    public static int INIT_FLAG = 0;
    public final WalletTokenSync repository;
    public final AssetDefinitionService assetDefinitions;
    public final SafeMutableLiveData tokenSubject = new SafeMutableLiveData();
    public final SafeMutableLiveData nameSubject = new SafeMutableLiveData();
    public CallbackObserver nameDisposable;
    public DisposableHandle tokenObserver;
    public CallbackObserver updateDisposable;
    public CallbackObserver disposable;
    public static final int DEFAULT_VALUE = 0;
    public int counter;

    public final SafeMutableLiveData errorSubject = new SafeMutableLiveData();
    public final SafeMutableLiveData resultSubject = new SafeMutableLiveData();

    public TokenDetailsViewModel(AssetDefinitionService assetDefinitionService, WalletTokenSync walletTokenSync) {
        this.assetDefinitions = assetDefinitionService;
        this.repository = walletTokenSync;
    }

    public final void loadToken(Token token) {
        // A null token starts nothing and leaves disposable as it was.
        if (token != null) {
            // Fetched values go to tokenSubject; errors go to an error callback bound to this view
            // model.
            CallbackObserver o = new CallbackObserver(1, new SubjectOnNextWrapper(tokenSubject, 3), new ErrorCallback(this, 3));
            this.assetDefinitions.fetchTokenData(token).subscribeOn(LazyHolder.LAZY_TWO).observeOn(AndroidSchedulers.mainThread()).subscribe(o);
            // Only the latest subscription is kept in disposable.
            this.disposable = o;
        }
    }
}
