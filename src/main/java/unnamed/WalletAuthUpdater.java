/*
 * Updates wallets and reports errors for WalletsViewModel, choosing behavior by a type code. As a
 * map function, apply raises a wallet's authLevel according to its current ordinal and returns the
 * same wallet. As a consumer, type 1 upgrades a wallet and logs it, type 2 passes a throwable to
 * onError, and any other type posts an error message.
 */
package unnamed;

import android.text.TextUtils;

import com.taltalor.app.entity.ErrorEnvelope;
import com.taltalor.app.entity.Wallet;
import com.taltalor.app.entity.WalletType;

public final class WalletAuthUpdater implements SubscribeCallback, MapFunction {

    public final int type;

    public final WalletsViewModel viewModel;

    public WalletAuthUpdater(WalletsViewModel walletsViewModel, int i) {
        this.type = i;
        this.viewModel = walletsViewModel;
    }

    @Override
    public void accept(Object obj) {
        switch (this.type) {
            case 1:
                Wallet wallet = (Wallet) obj;
                int i = WalletsViewModel.classInitMarker;
                this.viewModel.getClass();
                // Ordinal 3 becomes STRONGBOX_AUTHENTICATION and every other ordinal becomes
                // TEE_AUTHENTICATION, whereas apply leaves some levels as they are.
                if (wallet.authLevel.ordinal() != 3) {
                    wallet.authLevel = KeyProtectionLevel.TEE_AUTHENTICATION;
                } else {
                    wallet.authLevel = KeyProtectionLevel.STRONGBOX_AUTHENTICATION;
                }
                LogTree logger = TimberLog.instance;
                logger.tag("HVM");
                // The debug line is logged under the tag HVM with the wallet address and its new
                // level.
                logger.debug("Wallet %s Upgraded to: %s", wallet.address, wallet.authLevel.toString());
                return;
            case 2:
                this.viewModel.onError((Throwable) obj);
                return;
            default:
                Throwable th = (Throwable) obj;
                // The localized message is used first; if it is null or empty, getMessage is used
                // instead. The message is posted with code 1.
                this.viewModel.errorMessages.postValue(new ErrorEnvelope(1, TextUtils.isEmpty(th.getLocalizedMessage()) ? th.getMessage() : th.getLocalizedMessage()));
                return;
        }
    }

    @Override
    public Object apply(Object obj) {
        Wallet wallet = (Wallet) obj;
        int i = WalletsViewModel.classInitMarker;
        this.viewModel.getClass();
        // By ordinal: 0 becomes TEE_AUTHENTICATION only for HDKEY wallets, 1 becomes
        // TEE_AUTHENTICATION, 3 becomes STRONGBOX_AUTHENTICATION, and any other value, such as 2,
        // is left unchanged.
        int ordinal = wallet.authLevel.ordinal();
        KeyProtectionLevel authentication = KeyProtectionLevel.TEE_AUTHENTICATION;
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal == 3) {
                    wallet.authLevel = KeyProtectionLevel.STRONGBOX_AUTHENTICATION;
                }
            } else {
                wallet.authLevel = authentication;
            }
        } else if (wallet.type == WalletType.HDKEY) {
            wallet.authLevel = authentication;
        }
        // The wallet is changed in place, and the same object is returned for the next step.
        return wallet;
    }
}
