package unnamed;

import com.taltalor.app.repository.entity.RealmTokenTicker;

import java.util.concurrent.Callable;

import io.realm.Realm;

/**
 * A store job run later, off the main thread. Kind 23 drops every stored price ticker after the
 * currency changes, so prices are fetched again in the new currency instead of shown in the old.
 */
public final class DeferredCall implements Callable<Object> {
    public final Object target;
    public final int kind;

    public DeferredCall(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public Object call() {
        TransactionMapper mapper = (TransactionMapper) target;
        try (Realm realm = mapper.realmProvider.realmForName("tickers_db")) {
            realm.executeTransaction(r -> r.where(RealmTokenTicker.class).findAll().deleteAllFromRealm());
        }
        // The coin prices are due again at once rather than after the refresh interval.
        LocaleHolder.lastUpdate = 0L;
        return Boolean.TRUE;
    }
}
