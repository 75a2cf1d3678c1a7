/*
 * Implements every step of a currency and ticker refresh pipeline in one class, choosing its
 * behavior by id. Step 1 runs on each tick and reloads the currency settings. It then chains steps
 * 0, 2, 3 and 4 after an exchange-rate fetch, running them on LAZY_TWO and delivering results on
 * MAIN. Steps 5 and 6 handle success and failure. The steps share state on the LocaleHolder: the
 * tickers map, the exchange rate and the in-flight disposable. They also share its static currency
 * code, symbol and last-update time. Each step's return value feeds the next step.
 */
package unnamed;

import android.text.TextUtils;

import com.taltalor.app.entity.tokendata.TokenTicker;

import io.realm.Realm;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

public final class TickerPipelineStep implements ThrowingFunction, ThrowingConsumer {
    /**
     * Selects the step. accept handles 1, 5 and any other id (used as 6, the error handler). apply
     * handles 0, 2, 3 and any other id (used as 4, the database save).
     */
    public final int id;
    public final LocaleHolder holder;

    public TickerPipelineStep(LocaleHolder holder, int id) {
        this.id = id;
        this.holder = holder;
    }

    @Override
    public void accept(Object obj) {
        switch (this.id) {
            case 1:
                Long tick = (Long) obj;
                LocaleHolder owner = this.holder;
                TokenStore store = (TokenStore) owner.preferenceStore;
                // The currency code defaults to USD when unset. The symbol then defaults to the
                // symbol of whichever code was loaded.
                LocaleHolder.currencyCode = store.prefs.getString("currency_locale", "USD");
                LocaleHolder.currencySymbol = store.prefs.getString("currency_symbol", TokenRepository.getCurrency(LocaleHolder.currencyCode).getSymbol());
                // The innermost single fetches the rate from USD to the current currency. Step 0
                // then settles the rate, step 2 stores it and picks a ticker fetch, step 3 fills
                // in missing native coin tickers, and step 4 saves the tickers.
                Deferred single = new SingleStep(
                        new SingleStep(
                                new SingleStep(
                                        new SingleStep(
                                                new BlockingSingle(new TaskCallable2(owner, "USD", LocaleHolder.currencyCode, 20), 3),
                                                new TickerPipelineStep(owner, 0), 1),
                                        new TickerPipelineStep(owner, 2), 0),
                                new TickerPipelineStep(owner, 3), 0),
                        new TickerPipelineStep(owner, 4), 1).runOn(LazyHolder.LAZY_TWO).deliverOn(MainThreadHolder.MAIN);
                CallbackObserver observer = new CallbackObserver(1, new TickerPipelineStep(owner, 5), new TickerPipelineStep(owner, 6));
                single.subscribe(observer);
                // The observer is held as the holder's disposable while a run is in flight. Both
                // the success and error handlers reset it to null.
                owner.disposable = observer;
                break;
            case 5:
                int intValue = ((Integer) obj).intValue();
                LocaleHolder target = this.holder;
                target.disposable = null;
                // The last-update time is set only on success; errors leave it unchanged.
                LocaleHolder.lastUpdate = System.currentTimeMillis();
                break;
            default:
                Throwable error = (Throwable) obj;
                this.holder.disposable = null;
                TimberLog.logError(error);
                break;
        }
    }

    @Override
    public Object apply(Object obj) {
        switch (this.id) {
            case 0:
                Double dAsDouble = (Double) obj;
                RepositoryCache repository = this.holder.tickerRepository;
                // A zero rate is replaced by the price of the cached currency ticker, or by 0 when
                // none is cached. A nonzero rate, such as 0.92, is stored as a ticker priced
                // "0.92" under the key currency, at id 0, and passed on unchanged.
                if (dAsDouble.doubleValue() == 0.0d) {
                    TokenTicker ticker = ((RealmProvider) repository).findTicker(RealmProvider.tickerKey(0L, "currency"));
                    dAsDouble = Double.valueOf(ticker != null ? Double.parseDouble(ticker.price) : 0.0d);
                } else {
                    TokenTicker ticker = new TokenTicker(Double.toString(dAsDouble.doubleValue()), "0", LocaleHolder.currencyCode, null, System.currentTimeMillis());
                    AbstractMap tickerMap = new HashMap();
                    tickerMap.put("currency", ticker);
                    ((RealmProvider) repository).storeTickers(tickerMap, 0L);
                }
                return dAsDouble;
            case 2:
                double dAsDouble2 = (Double) obj;
                LocaleHolder owner = this.holder;
                // Old tickers are cleared before the new fetch, so the map holds only this run's
                // results.
                owner.tickers.clear();
                owner.exchangeRate = dAsDouble2;
                // Without an API key, the EmptyProvider single replaces the HolderTask fetch.
                return TextUtils.isEmpty(owner.keyProvider.getAwApiKey()) ? new BlockingSingle(new EmptyProvider(11), 3) : new BlockingSingle(new HolderTask(owner, 0), 3);
            case 3:
                int intValue2 = ((Integer) obj).intValue();
                LocaleHolder current = this.holder;
                current.getClass();
                // Returns at the first native coin id with no ticker and fetches through
                // HolderTask 1. If every id is present, the incoming count is passed on unchanged.
                for (Long l2 : (Set<Long>) LocaleHolder.nativeCoinIds.keySet()) {
                    if (!current.tickers.containsKey(Long.valueOf(l2.longValue()))) {
                        return new BlockingSingle(new HolderTask(current, 1), 3);
                    }
                }
                return new BlockingSingle((Callable) () -> Integer.valueOf(intValue2), 3);
            default:
                Integer num = (Integer) obj;
                RealmProvider provider = (RealmProvider) this.holder.tickerRepository;
                ConcurrentHashMap concurrentHashMap = this.holder.tickers;
                provider.getClass();
                ArrayList arrayList = new ArrayList();
                try {
                    // The transaction callback receives the provider, the tickers map and
                    // arrayList. arrayList is handed to processTickers afterwards.
                    Realm realm = provider.openRealm("tickers_db");
                    try {
                        realm.executeTransaction(new MultiCallback(provider, concurrentHashMap, arrayList, 26));
                    } catch (Throwable e1) {
                        // On failure the realm is closed, any close error is attached as
                        // suppressed, and the original error is rethrown. It is then logged below,
                        // so processTickers still runs and the count is still returned.
                        if (realm != null) {
                            try {
                                realm.close();
                            } catch (Throwable e2) {
                                e1.addSuppressed(e2);
                            }
                        }
                        throw e1;
                    }
                    realm.close();
                } catch (Exception ex) {
                    TimberLog.logException(ex);
                }
                provider.processTickers(arrayList);
                return num;
        }
    }
}
