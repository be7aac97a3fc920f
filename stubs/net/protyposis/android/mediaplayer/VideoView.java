// Stand-in for MediaPlayer-Extended's VideoView (not served by any registry): plays a file on Android's own MediaPlayer.
package net.protyposis.android.mediaplayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import a7.i_2;

public class VideoView extends SurfaceView implements SurfaceHolder.Callback {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer mediaPlayer;
    private i_2 player;
    private boolean prepared;
    private boolean startWhenPrepared;
    private int pendingSeek = -1;
    private float speed = 1f;
    private SurfaceHolder surface;
    private i_2.g_2 onPrepared;
    private i_2.c_2 onCompletion;
    private i_2.e_2 onError;
    private i_2.f_2 onInfo;
    private i_2.i_3 onSeek;
    private i_2.h_2 onSeekComplete;
    private i_2.b_2 onBufferingUpdate;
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

    public void setOnPreparedListener(i_2.g_2 listener) {
        onPrepared = listener;
    }

    public void setOnCompletionListener(i_2.c_2 listener) {
        onCompletion = listener;
    }

    public void setOnErrorListener(i_2.e_2 listener) {
        onError = listener;
    }

    public void setOnInfoListener(i_2.f_2 listener) {
        onInfo = listener;
    }

    public void setOnSeekListener(i_2.i_3 listener) {
        onSeek = listener;
    }

    public void setOnSeekCompleteListener(i_2.h_2 listener) {
        onSeekComplete = listener;
    }

    public void setOnBufferingUpdateListener(i_2.b_2 listener) {
        onBufferingUpdate = listener;
    }

    /** Releases any earlier player and prepares the file asynchronously. */
    public void setVideoPath(String path) {
        release();
        prepared = false;
        startWhenPrepared = false;
        pendingSeek = -1;
        mediaPlayer = new MediaPlayer();
        player = new i_2(mediaPlayer);
        mediaPlayer.setOnPreparedListener(mp -> {
            prepared = true;
            applySpeed();
            if (onPrepared != null) {
                onPrepared.a(player);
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
                onCompletion.a(player);
            }
        });
        mediaPlayer.setOnErrorListener((mp, what, extra) -> onError != null && onError.a(player, what, extra));
        mediaPlayer.setOnInfoListener((mp, what, extra) -> onInfo != null && onInfo.a(player, what, extra));
        mediaPlayer.setOnSeekCompleteListener(mp -> {
            if (onSeekComplete != null) {
                onSeekComplete.a(player);
            }
        });
        mediaPlayer.setOnBufferingUpdateListener((mp, percent) -> {
            if (onBufferingUpdate != null) {
                onBufferingUpdate.a(player, percent);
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
                onError.a(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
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
            onSeek.a(player);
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
