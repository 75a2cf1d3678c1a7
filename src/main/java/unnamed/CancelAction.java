package unnamed;

/**
 * Run once when a background lookup ends or is disposed (the "finally" step of a single): it
 * marks the lookup's job cancelled so that work still running inside it stops early.
 */
public final class CancelAction implements Runnable {
    public final CancelableJob job;
    public final int kind;

    public CancelAction(CancelableJob job, int kind) {
        this.job = job;
        this.kind = kind;
    }

    @Override
    public void run() {
        job.cancel();
    }
}
