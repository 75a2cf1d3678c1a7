/*
 * Manages a barcode capture screen built on the ZXing embedded scanner. It listens to the barcode
 * view's state, owns an InactivityTimer and a BeepManager, and coordinates closing and error
 * dialogs. shutdown pauses the view and cancels the timer; it finishes the activity at once only
 * when no open camera remains, and otherwise sets closing. showError shows an alert unless the
 * activity is finishing, finished is set or closing is set.
 */
package unnamed;

import android.app.AlertDialog;
import android.os.Handler;

import com.evmusdt.wallet.R;
import com.google.zxing.client.android.BeepManager;
import com.google.zxing.client.android.InactivityTimer;
import com.journeyapps.barcodescanner.CaptureActivity;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.journeyapps.barcodescanner.camera.CameraInstance;

public final class ScanController {
    public static final int NO_FLAGS = 0;
    public final CaptureActivity activity;
    public final DecoratedBarcodeView barcodeView;
    public final ScanCancelListener cancelListener = new ScanCancelListener(this, 25);
    public final BeepManager feedbackHelper;
    public final InactivityTimer cameraHelper;
    /**
     * Set by shutdown while the camera is still open; it blocks error dialogs.
     */
    public boolean closing = false;
    public boolean finished = false;
    public final Handler handler;
    public boolean hasPermission = false;
    public int lastCode = -1;
    public String lastText = "";
    public boolean paused = false;
    public boolean beepEnabled = true;

    public ScanController(CaptureActivity captureActivity, DecoratedBarcodeView decoratedBarcodeView) {
        this.activity = captureActivity;
        this.barcodeView = decoratedBarcodeView;
        CaptureStateListener callback = new CaptureStateListener(this, 1);
        decoratedBarcodeView.getBarcodeView().addStateListener(callback);
        this.handler = new Handler();
        // The timer calls this task back after a period without activity.
        this.cameraHelper = new InactivityTimer(captureActivity, new CaptureTimeoutTask(this, 0));
        this.feedbackHelper = new BeepManager(captureActivity);
    }

    public final void shutdown() {
        DecoratedBarcodeView decoratedBarcodeView = this.barcodeView;
        CameraInstance cameraInstance = decoratedBarcodeView.getBarcodeView().getCameraInstance();
        // Finish right away only when the camera is already closed
        if (cameraInstance != null && !cameraInstance.isCameraClosed()) {
            // Only a flag here: the activity is not finished while the camera is still open.
            this.closing = true;
        } else {
            this.activity.finish();
        }
        decoratedBarcodeView.getBarcodeView().pause();
        // Cancelling the timer stops its inactivity callback from firing during shutdown.
        this.cameraHelper.cancel();
    }

    public final void showError(String messageText) {
        if (!this.activity.isFinishing() && !this.finished) {
            if (this.closing) {
                return;
            }
            String message = messageText;
            // An empty message falls back to the generic camera error string; a null message would
            // throw NullPointerException at isEmpty.
            if (message.isEmpty()) {
                message = this.activity.getString(R.string.zxing_msg_camera_framework_bug);
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
            builder.setTitle(this.activity.getString(R.string.zxing_app_name));
            builder.setMessage(message);
            builder.setPositiveButton(R.string.zxing_button_ok, new DialogClickHandler(this, 1));
            builder.setOnCancelListener(new DialogCancelHandler(this, 3));
            builder.show();
        }
    }
}
