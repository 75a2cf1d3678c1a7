package unnamed;

import android.content.Context;
import android.view.TextureView;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.journeyapps.barcodescanner.Size;
import com.journeyapps.barcodescanner.camera.CameraInstance;
import com.journeyapps.barcodescanner.camera.CameraSurface;
import com.journeyapps.barcodescanner.camera.DisplayConfiguration;

/**
 * Shows the camera preview on a TextureView. The camera is opened by resume and closed by pause;
 * the preview starts once both the camera is open and the texture has a size, whichever comes
 * last.
 */
public class TexturePreview extends FrameLayout {
    public final TextureView textureView;
    public CameraInstance cameraInstance;
    /** Size of the texture, or null while it has none. */
    public Size surfaceSize;
    private boolean previewStarted;

    public TexturePreview(Context context) {
        super(context);
        this.textureView = new TextureView(context);
        this.textureView.setSurfaceTextureListener(new TextureViewListener(this));
        addView(this.textureView);
    }

    /** Opens the camera. */
    public void resume() {
        if (this.cameraInstance != null) {
            return;
        }
        this.cameraInstance = new CameraInstance(getContext());
        this.cameraInstance.open();
        onSurfaceSizeChanged();
    }

    /** Closes the camera; a later resume opens it again. */
    public void pause() {
        if (this.cameraInstance != null) {
            this.cameraInstance.close();
            this.cameraInstance = null;
        }
        this.previewStarted = false;
    }

    /** Starts the preview once the camera is open and the texture has a size. */
    public void onSurfaceSizeChanged() {
        if (this.previewStarted || this.cameraInstance == null || this.surfaceSize == null
                || !this.textureView.isAvailable()) {
            return;
        }
        int rotation = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
        this.cameraInstance.setDisplayConfiguration(new DisplayConfiguration(rotation, this.surfaceSize));
        this.cameraInstance.configureCamera();
        this.cameraInstance.setSurface(new CameraSurface(this.textureView.getSurfaceTexture()));
        this.cameraInstance.startPreview();
        this.previewStarted = true;
    }
}
