package unnamed;

import android.graphics.Bitmap;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

/**
 * Hands a GIF decoder its bitmaps and buffers from the shared pools, so decoding one animation
 * after another reuses memory. Without an array pool the buffers are allocated and dropped.
 */
public final class DecoderBufferProvider implements GifDecoder.BitmapProvider {
    public final BitmapStore bitmapStore;
    public final ArrayPool arrayRecycler;

    public DecoderBufferProvider(BitmapStore bitmapStore, ArrayPool arrayRecycler) {
        this.bitmapStore = bitmapStore;
        this.arrayRecycler = arrayRecycler;
    }

    @Override
    public Bitmap obtain(int width, int height, Bitmap.Config config) {
        return this.bitmapStore.obtain(width, height, config);
    }

    @Override
    public void release(Bitmap bitmap) {
        this.bitmapStore.put(bitmap);
    }

    @Override
    public byte[] obtainByteArray(int size) {
        return this.arrayRecycler == null ? new byte[size] : this.arrayRecycler.get(size, byte[].class);
    }

    @Override
    public void release(byte[] bytes) {
        if (this.arrayRecycler != null) {
            this.arrayRecycler.put(bytes);
        }
    }

    @Override
    public int[] obtainIntArray(int size) {
        return this.arrayRecycler == null ? new int[size] : this.arrayRecycler.get(size, int[].class);
    }

    @Override
    public void release(int[] array) {
        if (this.arrayRecycler != null) {
            this.arrayRecycler.put(array);
        }
    }
}
