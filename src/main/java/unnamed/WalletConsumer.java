/*
 * Subscription callback bound to a Store. Mode 0 treats each message as a Wallet and passes it to
 * the store's walletState update; other modes treat it as a Throwable and call the store's
 * onError.
 */
package unnamed;

import com.taltalor.app.entity.Wallet;

public final class WalletConsumer implements SubscribeCallback {
    public final int mode;
    public final Store owner;

    public WalletConsumer(Store store, int mode) {
        this.mode = mode;
        this.owner = store;
    }

    @Override
    public final void accept(Object msg) {
        switch (this.mode) {
            case 0: {
                // The cast throws ClassCastException if a mode-0 instance receives anything but a
                // Wallet.
                Wallet wallet = (Wallet)msg;
                this.owner.walletState.update(wallet);
                break;
            }
            default: {
                this.owner.onError((Throwable)msg);
                break;
            }
        }
    }
}
