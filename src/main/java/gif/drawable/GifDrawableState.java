/*
 * Mutable state for a GIF drawable, with the frame loader held behind LoaderState. getBitmap reads
 * the loader's firstFrame, which is null once the loader's clearFrame has run. running starts
 * true, and only stop turns it false.
 */
package gif.drawable;

import android.graphics.Bitmap;

/**
 * The state of an animated GIF: its frame loader, its first frame, and whether it runs or was
 * released.
 */
public class GifDrawableState {
    /** Holds the frame loader. */
    public static class LoaderState {
        public final GifFrameLoader frameLoader;

        public LoaderState(GifFrameLoader frameLoader) {
            this.frameLoader = frameLoader;
        }
    }

    public final LoaderState loaderState;
    public boolean running = true;
    public boolean released;

    public GifDrawableState(GifFrameLoader frameLoader) {
        this.loaderState = new LoaderState(frameLoader);
    }

    public void stop() {
        running = false;
    }

    public Bitmap getBitmap() {
        return loaderState.frameLoader.firstFrame;
    }
}
