/*
 * Runs a wrapped Runnable and records its outcome in the SettableResult future held by a
 * ConfigRepository. The mode, fixed at construction, decides whether a failure is also rethrown
 * and whether success completes the future.
 */
package unnamed;

public final class GuardedRunnable implements Runnable {
    // 0: report the failure and rethrow, 1: report the failure only, other: complete the result
    public final int mode;
    public final Runnable delegate;
    public final ConfigRepository deferred;

    public GuardedRunnable(Runnable runnable, ConfigRepository repository, int i) {
        this.mode = i;
        this.delegate = runnable;
        this.deferred = repository;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.mode;
        Runnable runnable = this.delegate;
        ConfigRepository deferred = this.deferred;
        switch (i) {
            case 0:
                // Only Exception is caught in every mode, so an Error from the delegate passes
                // through and leaves the future untouched.
                try {
                    runnable.run();
                    return;
                } catch (Exception e) {
                    ((SettableResult) deferred.future).setException(e);
                    // Rethrowing after the failure is recorded means the thread running this also
                    // sees the exception, not only readers of the future.
                    throw e;
                }
            case 1:
                try {
                    runnable.run();
                    return;
                } catch (Exception e2) {
                    ((SettableResult) deferred.future).setException(e2);
                    return;
                }
            default:
                // The future is read once before the delegate runs, so success and failure both
                // complete the same object.
                CompletableResult result = (SettableResult) deferred.future;
                try {
                    runnable.run();
                    // A Runnable gives no value, so success completes with null; modes 0 and 1
                    // leave the future untouched on success.
                    result.set(null);
                    return;
                } catch (Exception e3) {
                    result.setException(e3);
                    return;
                }
        }
    }
}
