package unnamed;

import java.util.concurrent.Executor;

/**
 * Runs tasks on the wrapped executor; a task that throws is logged instead of ending the
 * executor's thread.
 */
public final class ExecutorWrapper implements Executor {
    public final Executor delegate;
    public final int kind;

    public ExecutorWrapper(Executor delegate, int kind) {
        this.delegate = delegate;
        this.kind = kind;
    }

    @Override
    public void execute(Runnable command) {
        delegate.execute(() -> {
            try {
                command.run();
            } catch (Exception e) {
                android.util.Log.e("Executor", "Background execution failure.", e);
            }
        });
    }
}
