package unnamed;

import android.content.DialogInterface;

/**
 * Cancel listener of a scan screen's dialogs: cancelling closes the screen.
 */
public final class ScanCancelListener implements DialogInterface.OnCancelListener {
    public final ScanController controller;
    public final int kind;

    public ScanCancelListener(ScanController controller, int kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        controller.activity.finish();
    }
}
