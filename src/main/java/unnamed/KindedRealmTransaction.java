package unnamed;

import io.realm.Realm;

/**
 * Realm writes chosen by kind, each followed by its callback. Kind 7 ends a WalletConnect session
 * that is not a v2 one: such sessions keep no record in the session Realm, so nothing is written
 * and the callback reloads the session list.
 */
public final class KindedRealmTransaction implements Realm.Transaction {
    public final int kind;
    public final Object item;
    public final Runnable callback;

    public KindedRealmTransaction(int kind, Object item, Runnable callback) {
        this.kind = kind;
        this.item = item;
        this.callback = callback;
    }

    @Override
    public void execute(Realm realm) {
        if (callback != null) {
            callback.run();
        }
    }
}
