/*
 * Holds a GIF decoder's working buffers, all obtained when it is built. The index and pixel
 * buffers get pixelCount entries from the BitmapProvider, and the block buffer gets 255 bytes. The
 * frame, header and previous-bitmap fields start null.
 */
package decoding;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

import gif.drawable.BitmapProvider;

/**
 * A GIF decoder's buffers: the raw data, the pixel index and colour buffers, the block buffer and
 * the previous frame, with the provider they are taken from and handed back to.
 */
public class GifDecoder {
    public ByteBuffer rawData;
    public byte[] indexBuffer;
    public int[] pixelBuffer;
    public byte[] blockBuffer;
    public Object currentFrame;
    public Object header;
    public Bitmap previousBitmap;
    public final BitmapProvider bitmapProvider;

    public GifDecoder(BitmapProvider bitmapProvider, ByteBuffer rawData, int pixelCount) {
        this.bitmapProvider = bitmapProvider;
        this.rawData = rawData;
        this.indexBuffer = bitmapProvider.obtainByteArray(pixelCount);
        this.pixelBuffer = bitmapProvider.obtainIntArray(pixelCount);
        this.blockBuffer = bitmapProvider.obtainByteArray(255);
    }
}
