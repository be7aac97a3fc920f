// Stand-in for MediaPlayer-Extended's VideoView (not served by any registry): plays a file on Android's own MediaPlayer.
package net.protyposis.android.mediaplayer;

import android.content.Context;
import android.media.PlaybackParams;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;


/**
 * The frames are decoded by Android's MediaPlayer through the MediaPlayer wrapper, whereas
 * MediaPlayer-Extended decodes with MediaCodec and MediaExtractor.
 */
public class VideoView extends SurfaceView implements SurfaceHolder.Callback {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private android.media.MediaPlayer mediaPlayer;
    private MediaPlayer player;
    private boolean prepared;
    private boolean startWhenPrepared;
    private int pendingSeek = -1;
    private float speed = 1f;
    private SurfaceHolder surface;
    private MediaPlayer.OnPreparedListener onPrepared;
    private MediaPlayer.OnCompletionListener onCompletion;
    private MediaPlayer.OnErrorListener onError;
    private MediaPlayer.OnInfoListener onInfo;
    private MediaPlayer.OnSeekListener onSeek;
    private MediaPlayer.OnSeekCompleteListener onSeekComplete;
    private MediaPlayer.OnBufferingUpdateListener onBufferingUpdate;
    /**
     * Cues are polled every 100 ms on the main thread while the video plays. The ticker stops at
     * the first run that finds it not playing, and only start() posts it again.
     */
    private final Runnable cueTicker = new Runnable() {
        public void run() {
            if (player != null && isPlaying()) {
                player.fireCues();
                handler.postDelayed(this, 100);
            }
        }
    };

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        onPrepared = listener;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        onCompletion = listener;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        onError = listener;
    }

    public void setOnInfoListener(MediaPlayer.OnInfoListener listener) {
        onInfo = listener;
    }

    public void setOnSeekListener(MediaPlayer.OnSeekListener listener) {
        onSeek = listener;
    }

    public void setOnSeekCompleteListener(MediaPlayer.OnSeekCompleteListener listener) {
        onSeekComplete = listener;
    }

    public void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener listener) {
        onBufferingUpdate = listener;
    }

    /** Releases any earlier player and prepares the file asynchronously. */
    public void setVideoPath(String path) {
        release();
        prepared = false;
        startWhenPrepared = false;
        pendingSeek = -1;
        mediaPlayer = new android.media.MediaPlayer();
        player = new MediaPlayer(mediaPlayer);
        mediaPlayer.setOnPreparedListener(mp -> {
            prepared = true;
            applySpeed();
            if (onPrepared != null) {
                onPrepared.onPrepared(player);
            }
            if (pendingSeek > 0) {
                seekTo(pendingSeek);
            }
            pendingSeek = -1;
            if (startWhenPrepared) {
                start();
            }
        });
        mediaPlayer.setOnCompletionListener(mp -> {
            if (onCompletion != null) {
                onCompletion.onCompletion(player);
            }
        });
        mediaPlayer.setOnErrorListener((mp, what, extra) -> onError != null && onError.onError(player, what, extra));
        mediaPlayer.setOnInfoListener((mp, what, extra) -> onInfo != null && onInfo.onInfo(player, what, extra));
        mediaPlayer.setOnSeekCompleteListener(mp -> {
            if (onSeekComplete != null) {
                onSeekComplete.onSeekComplete(player);
            }
        });
        mediaPlayer.setOnBufferingUpdateListener((mp, percent) -> {
            if (onBufferingUpdate != null) {
                onBufferingUpdate.onBufferingUpdate(player, percent);
            }
        });
        try {
            mediaPlayer.setDataSource(path);
            if (surface != null) {
                mediaPlayer.setDisplay(surface);
            }
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            if (onError != null) {
                onError.onError(player, android.media.MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }
    }

    /** Before the video is prepared the position is remembered, and taken up once it is. */
    public void seekTo(int msec) {
        if (!prepared) {
            pendingSeek = msec;
            return;
        }
        if (onSeek != null) {
            onSeek.onSeek(player);
        }
        mediaPlayer.seekTo(msec);
    }

    public void setPlaybackSpeed(float speed) {
        this.speed = speed;
        applySpeed();
    }

    private void applySpeed() {
        if (prepared && speed > 0) {
            try {
                boolean playing = mediaPlayer.isPlaying();
                mediaPlayer.setPlaybackParams(new PlaybackParams().setSpeed(speed));
                if (!playing) {
                    mediaPlayer.pause();
                }
            } catch (Exception e) {
                // Speed is not supported by this player; playback goes on at normal speed.
            }
        }
    }

    public void start() {
        if (!prepared) {
            startWhenPrepared = true;
            return;
        }
        mediaPlayer.start();
        handler.removeCallbacks(cueTicker);
        handler.post(cueTicker);
    }

    public void pause() {
        startWhenPrepared = false;
        if (prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public boolean isPlaying() {
        return prepared && mediaPlayer.isPlaying();
    }

    public int getCurrentPosition() {
        return prepared ? mediaPlayer.getCurrentPosition() : 0;
    }

    private void release() {
        handler.removeCallbacks(cueTicker);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surface = holder;
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surface = null;
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(null);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        release();
        super.onDetachedFromWindow();
    }
}
