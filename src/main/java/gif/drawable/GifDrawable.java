/*
 * Wraps a shared GIF state in a drawable that reports its memory footprint, prepares its bitmap
 * for drawing and tears down playback. release stops the state, marks it released and empties the
 * frame loader's callbacks and targets, then returns the decoder's buffers and bitmap to the
 * bitmap provider or array pool. getMemoryUsage reads decoder fields that release clears.
 */
package gif.drawable;

import android.graphics.Bitmap;

import decoding.GifDecoder;
import drawable.BaseDrawable;
import engine.FrameAnimatable;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.engine.bitmap_recycle.LruArrayPool;

public class GifDrawable extends BaseDrawable<GifDrawableState> implements FrameAnimatable {

  public GifDrawable(GifDrawableState state) {
    super(state);
  }

  @Override
  public int getMemoryUsage() {
    GifFrameLoader frameLoader = ((GifDrawableState) state).loaderState.frameLoader;
    GifDecoder decoder = (GifDecoder) frameLoader.decoder;
    // Counts bytes: raw data up to its limit, one per index entry, four per pixel int, plus
    // frameSize; 1,000 data bytes, 400 indices and 400 pixels give 1,000 + 400 + 1,600 +
    // frameSize.
    return decoder.rawData.limit() + decoder.indexBuffer.length + (decoder.pixelBuffer.length * 4) + frameLoader.frameSize;
  }

  // Stops the animation and hands all frame targets and decoder buffers back.
  @Override
  public void release() {
    ((GifDrawableState) state).stop();
    GifDrawableState drawableState = (GifDrawableState) state;
    drawableState.released = true;
    GifFrameLoader frameLoader = drawableState.loaderState.frameLoader;
    frameLoader.callbacks.clear();
    frameLoader.clearFrame();
    frameLoader.stop();
    GifFrameLoader.FrameTarget current = frameLoader.current;
    // Each target is cleared through the target manager and then nulled, so the loader keeps no
    // reference to it.
    if (current != null) {
      frameLoader.targetManager.clear(current);
      frameLoader.current = null;
    }
    GifFrameLoader.FrameTarget next = frameLoader.next;
    if (next != null) {
      frameLoader.targetManager.clear(next);
      frameLoader.next = null;
    }
    GifFrameLoader.FrameTarget pending = frameLoader.pending;
    if (pending != null) {
      frameLoader.targetManager.clear(pending);
      frameLoader.pending = null;
    }
    GifDecoder decoder = (GifDecoder) frameLoader.decoder;
    decoder.currentFrame = null;
    byte[] indexBuffer = decoder.indexBuffer;
    if (indexBuffer != null) {
      ((BitmapProvider) decoder.bitmapProvider).release(indexBuffer);
    }
    int[] pixelBuffer = decoder.pixelBuffer;
    if (pixelBuffer != null) {
      ArrayPool arrayPool = ((BitmapProvider) decoder.bitmapProvider).arrayPool;
      // With no array pool, the pixel buffer is dropped instead of pooled.
      if (arrayPool != null) {
        ((LruArrayPool) arrayPool).put(pixelBuffer);
      }
    }
    Bitmap previousBitmap = decoder.previousBitmap;
    if (previousBitmap != null) {
      ((BitmapProvider) decoder.bitmapProvider).release(previousBitmap);
    }
    decoder.previousBitmap = null;
    decoder.rawData = null;
    decoder.header = null;
    byte[] blockBuffer = decoder.blockBuffer;
    if (blockBuffer != null) {
      ((BitmapProvider) decoder.bitmapProvider).release(blockBuffer);
    }
    frameLoader.cleared = true;
  }

  @Override
  public void initialize() {
    ((GifDrawableState) state).getBitmap().prepareToDraw();
  }

  @Override
  public Class<GifDrawableState> getDataClass() {
    return GifDrawableState.class;
  }
}
