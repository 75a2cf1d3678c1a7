package unnamed;

/**
 * What a token search needs from its screen: the swap screen whose Socket client and wallet
 * run the search, and how long a result waits before it is shown (ms), so results of quick
 * keystrokes are replaced before they flicker by.
 */
public final class SearchContext {
    public final Object activity;
    public final long interval;

    public SearchContext(Object activity, long interval) {
        this.activity = activity;
        this.interval = interval;
    }
}
