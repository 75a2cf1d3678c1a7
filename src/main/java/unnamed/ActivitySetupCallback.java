package unnamed;

import com.taltalor.app.ui.TronSendActivity;
import com.taltalor.app.ui.UsdtAssetActivity;
import com.taltalor.app.ui.WalletConnectSessionActivity;
import com.taltalor.app.ui.WalletConnectV2Activity;
import com.taltalor.app.ui.WalletDiagnosticActivity;

import dagger.hilt.internal.UnsafeCasts;

/**
 * Field injection for the activities registered under these indexes: 4 TronSendActivity,
 * 5 UsdtAssetActivity, 8 WalletConnectSessionActivity, 9 WalletConnectV2Activity and
 * 10 WalletDiagnosticActivity. The host must be of the type its index names, or the cast at the
 * top of the case throws ClassCastException. Each activity is injected at most once.
 */
public final class ActivitySetupCallback implements InjectionTask {
    public final BaseActivity host;
    public final int index;

    public ActivitySetupCallback(BaseActivity host, int index) {
        this.host = host;
        this.index = index;
    }

    @Override
    public final void inject() {
        switch (index) {
            // Receives the key service.
            case 4: {
                TronSendActivity activity = (TronSendActivity) host;
                if (!activity.injected) {
                    activity.injected = true;
                    HiltComponentImpl component = (HiltComponentImpl) activity.generatedComponent();
                    TronSendActivity target = (TronSendActivity) UnsafeCasts.unsafeCast(activity);
                    target.keyService = (ActivityInjector) component.singletonComponent.activityInjector.get();
                }
                return;
            }
            // Receives the token repository it reads USDT balances from.
            case 5: {
                UsdtAssetActivity activity = (UsdtAssetActivity) host;
                if (!activity.injected) {
                    activity.injected = true;
                    HiltComponentImpl component = (HiltComponentImpl) activity.generatedComponent();
                    UsdtAssetActivity target = (UsdtAssetActivity) UnsafeCasts.unsafeCast(activity);
                    target.tokenRepository = (WalletTokenSync) component.singletonComponent.walletTokenSync.get();
                }
                return;
            }
            // No fields are set for the remaining screens; the component is only checked.
            case 8: {
                WalletConnectSessionActivity activity = (WalletConnectSessionActivity) host;
                if (!activity.injected) {
                    activity.injected = true;
                    activity.generatedComponent().getClass();
                }
                return;
            }
            case 9: {
                WalletConnectV2Activity activity = (WalletConnectV2Activity) host;
                if (!activity.injected) {
                    activity.injected = true;
                    activity.generatedComponent().getClass();
                }
                return;
            }
            default: {
                WalletDiagnosticActivity activity = (WalletDiagnosticActivity) host;
                if (!activity.injected) {
                    activity.injected = true;
                    activity.generatedComponent().getClass();
                }
                return;
            }
        }
    }
}
