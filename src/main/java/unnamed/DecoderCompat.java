package unnamed;

import android.graphics.ImageDecoder;

/**
 * Settings applied to a platform ImageDecoder once its header is known.
 */
public final class DecoderCompat {
    private DecoderCompat() {
    }

    /** Lets the decoder put the bitmap in graphics memory. */
    public static void enableHardware(ImageDecoder decoder) {
        decoder.setAllocator(ImageDecoder.ALLOCATOR_HARDWARE);
    }

    /** Keeps the bitmap in ordinary memory, so its pixels can be read and changed. */
    public static void disableHardware(ImageDecoder decoder) {
        decoder.setAllocator(ImageDecoder.ALLOCATOR_SOFTWARE);
    }

    /** Asks for a smaller pixel format where the image allows it. */
    public static void preferLowMemory(ImageDecoder decoder) {
        decoder.setMemorySizePolicy(ImageDecoder.MEMORY_POLICY_LOW_RAM);
    }
}
