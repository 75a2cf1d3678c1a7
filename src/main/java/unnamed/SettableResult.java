package unnamed;

import java.util.concurrent.CompletableFuture;

/**
 * A future that the task it stands for completes by hand: with a value or with its failure, once.
 */
public final class SettableResult extends CompletableFuture<Object> implements CompletableResult {
    @Override
    public boolean set(Object value) {
        return complete(value);
    }

    @Override
    public boolean setException(Throwable error) {
        return completeExceptionally(error);
    }
}
