package unnamed;

import com.evmusdt.wallet.R;
import com.journeyapps.barcodescanner.CameraPreview;

/**
 * Follows the camera preview of a scan screen. A camera error shows the error dialog; once the
 * camera has closed while the screen is closing, the screen finishes.
 */
public final class CaptureStateListener implements CameraPreview.StateListener {
    public final ScanController controller;
    public final int kind;

    public CaptureStateListener(ScanController controller, int kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public void previewSized() {
    }

    @Override
    public void previewStarted() {
    }

    @Override
    public void previewStopped() {
    }

    @Override
    public void cameraError(Exception error) {
        controller.showError(controller.activity.getString(R.string.zxing_msg_camera_framework_bug));
    }

    @Override
    public void cameraClosed() {
        if (controller.closing) {
            controller.activity.finish();
        }
    }
}
