package unnamed;

import android.graphics.Bitmap;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.gifdecoder.GifHeader;
import com.bumptech.glide.gifdecoder.StandardGifDecoder;

import java.nio.ByteBuffer;

/**
 * Decodes the frames of one GIF in turn. The buffers the decoding takes from the pools are kept in
 * the public fields, so the owner can give them back when the animation is recycled.
 */
public final class FrameDecoder implements GifDecoder.BitmapProvider {
    /** Size of the buffer one GIF data block is read into. */
    private static final int BLOCK_SIZE = 255;

    public final DecoderBufferProvider bufferProvider;
    public GifHeader header;
    public ByteBuffer rawData;
    /** Colour indexes of the frame being decoded, one byte a pixel. */
    public byte[] pixelBuffer;
    /** Colours of the frame being decoded, one int a pixel. */
    public int[] scratchPixels;
    public byte[] blockBuffer;
    /** The frame handed out last. */
    public Bitmap previousImage;
    /** Whether the first frame has transparent pixels; null until it is decoded. */
    public Boolean firstFrameTransparent;
    private final StandardGifDecoder decoder;

    public FrameDecoder(DecoderBufferProvider bufferProvider, GifHeader header, ByteBuffer rawData) {
        this.bufferProvider = bufferProvider;
        this.header = header;
        this.rawData = rawData;
        this.decoder = new StandardGifDecoder(this, header, rawData);
    }

    public int frameCount() {
        return this.decoder.getFrameCount();
    }

    /** Moves on to the next frame, back to the first after the last. */
    public void advance() {
        this.decoder.advance();
    }

    /** How long, in ms, the frame moved to last is shown. */
    public int nextDelay() {
        return this.decoder.getNextDelay();
    }

    /** Decodes the frame moved to last; null when the data is broken. */
    public Bitmap nextFrame() {
        Bitmap frame = this.decoder.getNextFrame();
        if (frame != null) {
            if (this.firstFrameTransparent == null) {
                this.firstFrameTransparent = frame.hasAlpha();
            }
            this.previousImage = frame;
        }
        return frame;
    }

    @Override
    public Bitmap obtain(int width, int height, Bitmap.Config config) {
        return this.bufferProvider.obtain(width, height, config);
    }

    @Override
    public void release(Bitmap bitmap) {
        this.bufferProvider.release(bitmap);
    }

    @Override
    public byte[] obtainByteArray(int size) {
        byte[] bytes = this.bufferProvider.obtainByteArray(size);
        if (size == BLOCK_SIZE) {
            this.blockBuffer = bytes;
        } else {
            this.pixelBuffer = bytes;
        }
        return bytes;
    }

    @Override
    public void release(byte[] bytes) {
        if (bytes == this.blockBuffer) {
            this.blockBuffer = null;
        } else if (bytes == this.pixelBuffer) {
            this.pixelBuffer = null;
        }
        this.bufferProvider.release(bytes);
    }

    @Override
    public int[] obtainIntArray(int size) {
        this.scratchPixels = this.bufferProvider.obtainIntArray(size);
        return this.scratchPixels;
    }

    @Override
    public void release(int[] array) {
        if (array == this.scratchPixels) {
            this.scratchPixels = null;
        }
        this.bufferProvider.release(array);
    }
}
