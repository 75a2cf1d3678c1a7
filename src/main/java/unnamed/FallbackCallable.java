package unnamed;

import java.util.concurrent.Callable;

/**
 * The result used when there is nothing to check: mode 8 answers false, so no balance refetch
 * follows.
 */
public final class FallbackCallable implements Callable {
    public final int mode;

    public FallbackCallable(int mode) {
        this.mode = mode;
    }

    @Override
    public Object call() {
        return Boolean.FALSE;
    }
}
