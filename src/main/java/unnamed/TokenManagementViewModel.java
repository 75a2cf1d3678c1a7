package unnamed;

import androidx.lifecycle.MutableLiveData;

/**
 * View model of the token management list: where token visibility is kept, and word to the
 * screens that the wallet's token list changed.
 */
public final class TokenManagementViewModel extends ViewModelBase {
    public final TokenStore tokenStore;
    /** Set each time a token is shown or hidden, so the wallet list can refresh. */
    public final MutableLiveData<Boolean> tokensChanged = new MutableLiveData<>();

    public TokenManagementViewModel(TokenStore tokenStore) {
        this.tokenStore = tokenStore;
    }
}
