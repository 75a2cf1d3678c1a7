package unnamed;

import java.util.List;

/**
 * A token list before and after a change, so a sync can tell which tokens are new.
 */
public final class TokenListPair {
    public final List current;
    public final List previous;

    public TokenListPair(List current, List previous) {
        this.current = current;
        this.previous = previous;
    }
}
