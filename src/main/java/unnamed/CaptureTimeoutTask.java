package unnamed;

/**
 * Runs when the scanner has been idle too long: kind 0 closes the scan screen.
 */
public final class CaptureTimeoutTask implements Runnable {
    public final ScanController controller;
    public final int kind;

    public CaptureTimeoutTask(ScanController controller, int kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            android.util.Log.d("ScanController", "Finishing due to inactivity");
            controller.activity.finish();
        }
    }
}
