package unnamed;

import androidx.lifecycle.MutableLiveData;

import com.taltalor.app.entity.Wallet;
import com.taltalor.app.entity.tokens.Token;
import com.taltalor.app.repository.entity.RealmToken;
import com.taltalor.app.service.AssetDefinitionService;

import io.realm.Realm;

/**
 * View model of the token list: which tokens the default wallet shows and hides.
 */
public final class TokenListViewModel extends ViewModelBase {
    public final BalanceRepository balanceRepository;
    public final WalletTokenSync tokenSync;
    public final AssetDefinitionService assetDefinitionService;
    /** Opens the default wallet's Realm, where the tokens' shown/hidden state is kept. */
    public final RealmProvider realmManager = new RealmProvider();
    public final MutableLiveData<Wallet> defaultWallet = new MutableLiveData<>();

    public TokenListViewModel(BalanceRepository balanceRepository, WalletTokenSync tokenSync,
                              AssetDefinitionService assetDefinitionService) {
        this.balanceRepository = balanceRepository;
        this.tokenSync = tokenSync;
        this.assetDefinitionService = assetDefinitionService;
        // The list belongs to the wallet the token sync is following.
        if (tokenSync.walletAddress != null) {
            defaultWallet.setValue(new Wallet(tokenSync.walletAddress));
        }
    }

    /**
     * Shows or hides the token in the default wallet's list. The change is marked as the user's,
     * so a later balance sync doesn't turn the token back on.
     */
    public final void setTokenEnabled(Token token, boolean enabled) {
        Wallet wallet = defaultWallet.getValue();
        if (wallet == null) {
            return;
        }
        try (Realm realm = realmManager.getRealmInstance(wallet)) {
            realm.executeTransaction(r -> {
                RealmToken row = r.where(RealmToken.class).equalTo("address", token.getDatabaseKey()).findFirst();
                if (row != null) {
                    row.setEnabled(enabled);
                    row.setVisibilityChanged(true);
                }
            });
        }
        token.tokenInfo.isEnabled = enabled;
    }

    /** The wallet whose tokens the list shows. */
    public final Wallet getWallet() {
        return defaultWallet.getValue();
    }

    /** The list has put its first rows on screen: the periodic balance updates start. */
    public final void onItemsShown() {
        tokenSync.scheduleUpdate();
    }

    /** Hiding a token is turning it off in the wallet's list, as {@link #setTokenEnabled} does. */
    public final void setTokenHidden(Token token, boolean hidden) {
        setTokenEnabled(token, !hidden);
    }
}
