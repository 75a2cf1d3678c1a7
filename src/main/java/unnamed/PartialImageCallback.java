package unnamed;

import android.graphics.ImageDecoder;

/**
 * Refuses partial images: a source that cannot be decoded completely fails the decode instead of
 * producing a half-drawn bitmap.
 */
public final class PartialImageCallback implements ImageDecoder.OnPartialImageListener {
    @Override
    public boolean onPartialImage(ImageDecoder.DecodeException e) {
        return false;
    }
}
