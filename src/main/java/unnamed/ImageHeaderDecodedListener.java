/*
 * ImageDecoder header callback that applies Glide decode options once the image size is known. It
 * sets hardware bitmap permission, the RGB_565 low-memory preference, a target size scaled by the
 * DownsampleStrategy, and the target color space. All options are read once in the constructor, so
 * the callback depends only on those stored values and the decoded ImageInfo.
 */
package unnamed;

import android.graphics.ColorSpace;
import android.graphics.ImageDecoder;
import android.os.Build;
import android.util.Log;
import android.util.Size;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.PreferredColorSpace;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.load.resource.bitmap.Downsampler;
import com.bumptech.glide.load.resource.bitmap.HardwareConfigState;

public final class ImageHeaderDecodedListener implements ImageDecoder.OnHeaderDecodedListener {
    /**
     * Shared HardwareConfigState that decides whether hardware bitmaps may be used for the
     * requested size.
     */
    public final HardwareConfigState decodeCache = HardwareConfigState.getInstance();
    public final DecodeFormat decodeConfig;
    public final boolean hardwareAllowed;
    public final int requestedHeight;
    public final int requestedWidth;
    public final DownsampleStrategy scaler;
    public final PreferredColorSpace colorSpace;

    public ImageHeaderDecodedListener(int i, int i2, Options optionSet) {
        this.requestedWidth = i;
        this.requestedHeight = i2;
        this.decodeConfig = (DecodeFormat) optionSet.get(Downsampler.DECODE_FORMAT);
        this.scaler = (DownsampleStrategy) optionSet.get(DownsampleStrategy.OPTION);
        Option<Boolean> option = Downsampler.ALLOW_HARDWARE_CONFIG;
        // A missing ALLOW_HARDWARE_CONFIG option counts as false.
        this.hardwareAllowed = optionSet.get(option) != null && ((Boolean) optionSet.get(option)).booleanValue();
        this.colorSpace = (PreferredColorSpace) optionSet.get(Downsampler.PREFERRED_COLOR_SPACE);
    }

    public final void onHeaderDecoded(ImageDecoder imageDecoder, ImageDecoder.ImageInfo imageInfo, ImageDecoder.Source source) {
        if (this.decodeCache.isHardwareConfigAllowed(this.requestedWidth, this.requestedHeight, this.hardwareAllowed, false)) {
            DecoderCompat.enableHardware(imageDecoder);
        } else {
            DecoderCompat.disableHardware(imageDecoder);
        }
        if (this.decodeConfig == DecodeFormat.PREFER_RGB_565) {
            DecoderCompat.preferLowMemory(imageDecoder);
        }
        imageDecoder.setOnPartialImageListener(new PartialImageCallback());
        Size size = imageInfo.getSize();
        int i2 = this.requestedWidth;
        // Integer.MIN_VALUE is Glide's original-size marker, so the source width or height is used
        // in its place.
        if (i2 == Integer.MIN_VALUE) {
            i2 = size.getWidth();
        }
        int i3 = this.requestedHeight;
        if (i3 == Integer.MIN_VALUE) {
            i3 = size.getHeight();
        }
        // One scale factor applies to both axes, which keeps the aspect ratio; for example, a
        // 4000x3000 image with factor 0.25 gets a 1000x750 target.
        float b = this.scaler.getScaleFactor(size.getWidth(), size.getHeight(), i2, i3);
        int round = Math.round(((float) size.getWidth()) * b);
        int round2 = Math.round(b * ((float) size.getHeight()));
        if (Log.isLoggable("ImageDecoder", 2)) {
            size.getWidth();
            size.getHeight();
        }
        imageDecoder.setTargetSize(round, round2);
        PreferredColorSpace preference = this.colorSpace;
        if (preference != null) {
            int sdk = Build.VERSION.SDK_INT;
            // From API 28, Display P3 is chosen only when it was requested and the source color
            // space is wide gamut; otherwise sRGB is used.
            if (sdk >= 28) {
                imageDecoder.setTargetColorSpace(ColorSpace.get((preference == PreferredColorSpace.DISPLAY_P3 && imageInfo.getColorSpace() != null && imageInfo.getColorSpace().isWideGamut()) ? ColorSpace.Named.DISPLAY_P3 : ColorSpace.Named.SRGB));
                return;
            }
            // On API 26 and 27 the preference is reduced to sRGB through ColorSpaceCompat; below
            // 26 no color space is set.
            if (sdk >= 26) {
                imageDecoder.setTargetColorSpace(ColorSpaceCompat.getSrgb());
            }
        }
    }
}
