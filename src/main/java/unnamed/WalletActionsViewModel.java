package unnamed;

import android.content.Context;

/**
 * View model of a wallet's actions screen (rename, change type, back up, remove): the wallet
 * services it works through and the address of the wallet being changed.
 */
public final class WalletActionsViewModel extends ViewModelBase {
    /** Marks the class as loaded for the screens that reference it before use. */
    public static final int initMarker = 0;

    public final AppServices services;
    public final DataStore networks;
    public final Context context;
    /** The address the running change applies to; kept so its result can be matched. */
    public String pendingAddress;
    /** The running change, disposed when the screen leaves. */
    public Object disposable;

    public WalletActionsViewModel(AppServices services, DataStore networks, Context context) {
        this.services = services;
        this.networks = networks;
        this.context = context;
    }
}
