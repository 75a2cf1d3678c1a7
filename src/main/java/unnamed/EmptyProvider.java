package unnamed;

import java.util.concurrent.Callable;

/**
 * The empty result of a lookup that has nothing to look up; the kind picks the lookup.
 */
public final class EmptyProvider implements Callable {
    public final int kind;

    public EmptyProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            // A ticker fetch without an API key: no tickers were added.
            case 11:
                return Integer.valueOf(0);
            // A name lookup for an empty name resolves to no address.
            default:
                return "";
        }
    }
}
