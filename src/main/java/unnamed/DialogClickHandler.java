package unnamed;

import android.content.DialogInterface;

/**
 * The OK button of the scanner's error dialog: without a usable camera the scanner closes.
 */
public final class DialogClickHandler implements DialogInterface.OnClickListener {
    public final ScanController controller;
    public final int kind;

    public DialogClickHandler(ScanController controller, int kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        controller.activity.finish();
    }
}
