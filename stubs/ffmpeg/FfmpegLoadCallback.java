// Stand-in for the FFmpeg wrapper library's load handler, the same handler as k2.h_2 under its long name.
package ffmpeg;

import k2.h_2;

public abstract class FfmpegLoadCallback implements h_2 {
    public abstract void onFfmpegUnsupported();

    public abstract void onFfmpegLoaded();

    @Override
    public void a() {
    }

    @Override
    public void b() {
        onFfmpegUnsupported();
    }

    @Override
    public void c() {
        onFfmpegLoaded();
    }
}
