package unnamed;

/**
 * Reads the stored prices, which live in the "tickers_db" Realm the provider opens.
 */
public final class TickerRealmSource {
    public final RealmProvider realms;

    public TickerRealmSource(RealmProvider realms) {
        this.realms = realms;
    }
}
