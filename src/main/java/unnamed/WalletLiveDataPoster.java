package unnamed;

import com.taltalor.app.entity.Wallet;

/**
 * Hands a wallet to one of two live data fields when run.
 */
public final class WalletLiveDataPoster implements CompletionAction {
    // Selects which live data receives the wallet
    public final int action;
    public final WalletSyncViewModel owner;
    public final Wallet wallet;

    public WalletLiveDataPoster(WalletSyncViewModel owner2, Wallet wallet, int action) {
        this.action = action;
        this.owner = owner2;
        this.wallet = wallet;
    }

    @Override
    public final void run() {
        // Only action 0 goes to ensLiveData. Every other value goes to sendLiveData.
        switch (action) {
            case 0:
                this.owner.ensLiveData.postValue(this.wallet);
                return;
            default:
                this.owner.sendLiveData.postValue(this.wallet);
                return;
        }
    }
}
