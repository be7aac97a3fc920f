/*
 * Frame bookkeeping for one GIF: the decoder it reads from, the first frame that sets frameSize,
 * and three frame-target slots. clearFrame hands the first frame to the decoder's BitmapProvider,
 * which recycles it, then nulls it so a second call does nothing. TargetManager.clear drops a
 * target's bitmap and records the target in cleared.
 */
package gif.drawable;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

import decoding.GifDecoder;

/**
 * Loads a GIF's frames in turn into frame targets and tells its callbacks of each one.
 */
public class GifFrameLoader {
    /** Holds one decoded frame. */
    public static class FrameTarget {
        public Bitmap resource;

        public FrameTarget(Bitmap resource) {
            this.resource = resource;
        }
    }

    /** Clears frame targets, handing their bitmaps back. */
    public static class TargetManager {
        public final List<FrameTarget> cleared = new ArrayList<>();

        public void clear(FrameTarget target) {
            target.resource = null;
            cleared.add(target);
        }
    }

    public final GifDecoder decoder;
    public final TargetManager targetManager = new TargetManager();
    public final List<Object> callbacks = new ArrayList<>();
    public FrameTarget current, next, pending;
    public Bitmap firstFrame;
    public int frameSize;
    public boolean running;
    public boolean cleared;

    public GifFrameLoader(GifDecoder decoder, Bitmap firstFrame) {
        this.decoder = decoder;
        this.firstFrame = firstFrame;
        // frameSize is the first frame's allocated byte count, taken once here, so the constructor
        // needs a non-null firstFrame.
        this.frameSize = firstFrame.getAllocationByteCount();
    }

    /** Hands the first frame back. */
    public void clearFrame() {
        if (firstFrame != null) {
            decoder.bitmapProvider.release(firstFrame);
            firstFrame = null;
        }
    }

    public void stop() {
        running = false;
    }
}
