package unnamed;

import android.graphics.ColorSpace;
import android.graphics.ImageDecoder;
import android.os.Build;
import android.util.Log;
import android.util.Size;

/**
 * Once the header is decoded, sets the hardware use, memory preference, target size and color
 * space.
 */
public final class ImageHeaderDecodedListener implements ImageDecoder.OnHeaderDecodedListener {
    public final HardwareConfigPolicy decodeCache = HardwareConfigPolicy.getInstance();
    public final BitmapFormat decodeConfig;
    public final boolean hardwareAllowed;
    public final int requestedHeight;
    public final int requestedWidth;
    public final ScaleStrategy scaler;
    public final ColorSpacePreference colorSpace;

    public ImageHeaderDecodedListener(int i, int i2, OptionSet optionSet) {
        this.requestedWidth = i;
        this.requestedHeight = i2;
        this.decodeConfig = (BitmapFormat) optionSet.get(DecoderOptions.DECODE_FORMAT);
        this.scaler = (ScaleStrategy) optionSet.get(ScaleStrategy.OPTION);
        OptionKey option = DecoderOptions.ALLOW_HARDWARE_CONFIG;
        // A missing option counts as false.
        this.hardwareAllowed = optionSet.get(option) != null && ((Boolean) optionSet.get(option)).booleanValue();
        this.colorSpace = (ColorSpacePreference) optionSet.get(DecoderOptions.PREFERRED_COLOR_SPACE);
    }

    public final void onHeaderDecoded(ImageDecoder imageDecoder, ImageDecoder.ImageInfo imageInfo, ImageDecoder.Source source) {
        // The hardware decision uses the requested size, not the source size.
        if (this.decodeCache.allowsHardwareConfig(this.requestedWidth, this.requestedHeight, this.hardwareAllowed, false)) {
            DecoderCompat.enableHardware(imageDecoder);
        } else {
            DecoderCompat.disableHardware(imageDecoder);
        }
        if (this.decodeConfig == BitmapFormat.PREFER_RGB_565) {
            DecoderCompat.preferLowMemory(imageDecoder);
        }
        imageDecoder.setOnPartialImageListener(new PartialImageCallback());
        Size size = imageInfo.getSize();
        int i2 = this.requestedWidth;
        // MIN_VALUE means keep the original dimension, so the source size is used.
        if (i2 == Integer.MIN_VALUE) {
            i2 = size.getWidth();
        }
        int i3 = this.requestedHeight;
        if (i3 == Integer.MIN_VALUE) {
            i3 = size.getHeight();
        }
        // For example, a 400x300 source with factor 0.5 is decoded at 200x150.
        float b = this.scaler.getScaleFactor(size.getWidth(), size.getHeight(), i2, i3);
        int round = Math.round(((float) size.getWidth()) * b);
        int round2 = Math.round(b * ((float) size.getHeight()));
        // This block only reads the sizes and has no effect.
        if (Log.isLoggable("ImageDecoder", 2)) {
            size.getWidth();
            size.getHeight();
        }
        imageDecoder.setTargetSize(round, round2);
        ColorSpacePreference preference = this.colorSpace;
        if (preference != null) {
            int sdk = Build.VERSION.SDK_INT;
            // On API 28 and above, Display P3 is used only when it is requested and the source is
            // wide-gamut. Otherwise sRGB is used.
            if (sdk >= 28) {
                imageDecoder.setTargetColorSpace(ColorSpace.get((preference == ColorSpacePreference.DISPLAY_P3 && imageInfo.getColorSpace() != null && imageInfo.getColorSpace().isWideGamut()) ? ColorSpace.Named.DISPLAY_P3 : ColorSpace.Named.SRGB));
                return;
            }
            // API 26 and 27 always get sRGB.
            if (sdk >= 26) {
                imageDecoder.setTargetColorSpace(ColorSpaceCompat.getSrgb());
            }
        }
    }
}
