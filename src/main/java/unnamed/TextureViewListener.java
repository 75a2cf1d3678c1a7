/*
 * Listens to a TextureView's surface texture and forwards size reports to the owning
 * TexturePreview. Both initial availability and later size changes store the new width and height
 * as the preview's surfaceSize and then notify the preview.
 */
package unnamed;

import android.graphics.SurfaceTexture;

public final class TextureViewListener implements android.view.TextureView.SurfaceTextureListener {
    public final TexturePreview owner;

    public TextureViewListener(TexturePreview owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        this.onSurfaceTextureSizeChanged(texture, width, height);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        // Returning false means, under the TextureView contract, that the view does not release
        // the SurfaceTexture itself and releasing it is left to other code.
        return false;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
        TexturePreview preview = this.owner;
        // The size is stored before onSurfaceSizeChanged runs, so the preview sees the new value
        // when notified.
        preview.surfaceSize = new com.journeyapps.barcodescanner.Size(width, height);
        preview.onSurfaceSizeChanged();
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
