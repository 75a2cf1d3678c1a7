package unnamed;

import android.content.Context;

/**
 * Application-wide handle to the stored wallet accounts; the wallet and network repositories of
 * each view model are built over the one instance.
 */
public final class AccountStore {
    public final Context context;

    public AccountStore(Context context) {
        this.context = context.getApplicationContext();
    }
}
