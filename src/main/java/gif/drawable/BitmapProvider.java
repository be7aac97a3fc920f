/*
 * Buffer source for GIF decoding. Without an ArrayPool it allocates fresh arrays and drops
 * released ones. With a pool it borrows arrays from the pool and returns them to it. Bitmaps are
 * never pooled, and release recycles them outright.
 */
package gif.drawable;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

/**
 * Gives a decoder its buffers from the array pool, when there is one, and takes them back.
 */
public class BitmapProvider {
    public final ArrayPool arrayPool;

    public BitmapProvider(ArrayPool arrayPool) {
        this.arrayPool = arrayPool;
    }

    public byte[] obtainByteArray(int size) {
        return arrayPool == null ? new byte[size] : arrayPool.get(size, byte[].class);
    }

    public int[] obtainIntArray(int size) {
        return arrayPool == null ? new int[size] : arrayPool.get(size, int[].class);
    }

    public void release(byte[] bytes) {
        if (arrayPool != null) {
            arrayPool.put(bytes);
        }
    }

    public void release(Bitmap bitmap) {
        bitmap.recycle();
    }
}
