/*
 * Callback that hands a wallet result to the splash screen. Index 0 expects the result to be a
 * Wallet[] already, and any other index wraps a single Wallet in a one-element array, so
 * onWalletsReady gets an array on both paths.
 */
package unnamed;

import com.taltalor.app.entity.Wallet;
import com.taltalor.app.ui.SplashActivity;

public final class WalletsCallback implements ClickCallback {
    public final int index;
    public final SplashActivity activity;

    public WalletsCallback(SplashActivity splashActivity, int i) {
        this.index = i;
        this.activity = splashActivity;
    }

    @Override // unnamed.ClickCallback
    public final void onResult(Object obj) {
        switch (this.index) {
            case 0:
                int i = SplashActivity.DEFAULT_FLAGS;
                // A result of any other type throws ClassCastException here.
                this.activity.onWalletsReady((Wallet[]) obj);
                return;
            default:
                int i2 = SplashActivity.DEFAULT_FLAGS;
                this.activity.onWalletsReady(new Wallet[]{(Wallet) obj});
                return;
        }
    }
}
