/*
 * Ties a surface holder's lifecycle to the barcode view's preview: each size change stores the new
 * width and height as the view's surface size and calls handleScreenTurnedOn, and destruction
 * clears that size, so a size is held only while a surface exists. Creation is ignored; size
 * changes do the work.
 */
package unnamed;

import android.util.Log;
import android.view.SurfaceHolder;

import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.CameraPreview;
import com.journeyapps.barcodescanner.Size;

public final class SurfaceCallback implements SurfaceHolder.Callback {

    public final BarcodeView barcodeView;

    @Override
    public final void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        // A null holder is logged and ignored, leaving the stored size as it was.
        if (surfaceHolder == null) {
            int marker = CameraPreview.MARKER;
            Log.e("rd0", "*** WARNING *** surfaceChanged() gave us a null surface!");
            return;
        }
        Size frameSize = new Size(width, height);
        CameraPreview cameraView = this.barcodeView;
        cameraView.surfaceSize = frameSize;
        cameraView.handleScreenTurnedOn();
    }

    @Override
    public final void surfaceCreated(SurfaceHolder surfaceHolder) {
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        this.barcodeView.surfaceSize = null;
    }

    public SurfaceCallback(BarcodeView barcodeView) {
        this.barcodeView = barcodeView;
    }
}
