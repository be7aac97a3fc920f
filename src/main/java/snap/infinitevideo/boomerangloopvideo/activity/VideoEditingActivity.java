/*
 * Previews one of four prepared clips and turns it into an exported looping video. The stored
 * operation (1–4) picks the clip to preview. A broadcast whose action is the package name plus
 * .USER_ACTION makes the screen re-read its settings from shared preferences, and four buttons
 * swap the effect panel below the player. Save starts a chain of FFmpeg commands in saveDirectory
 * that trims, reverses, changes speed, joins and repeats the clip; each command's onSuccess reads
 * processStep, advances it and starts the next, while onFailure resets it to 0. When a song is
 * selected, a slice dialog cuts it and a last command muxes it in before ShareVideoActivity opens
 * with the result.
 */
package snap.infinitevideo.boomerangloopvideo.activity;

import net.protyposis.android.mediaplayer.UriSource;

import ui.gallery.AudioListAdapter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.speed.AudioFragment;
import app.speed.LoopFragment;
import app.speed.ReverseFragment;
import app.speed.SpeedFragment;

import storage.AppPaths;
import storage.PrefsHelper;
import helpers.VideoLoadCallback;
import helpers.VideoLoadTask;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import ffmpeg.FFmpeg;
import ffmpeg.FFmpegCommandAlreadyRunningException;
import ffmpeg.FFmpegExecuteResponseHandler;
import ffmpeg.FFmpegNotSupportedException;

import app.listeners.EditorInterstitialListener;
import app.listeners.ProgressTextUpdater;
import app.listeners.ShareFfmpegLoadCallback;

import model.AudioItem;

import androidx.fragment.app.FragmentTransaction;

import net.protyposis.android.mediaplayer.Cue;
import net.protyposis.android.mediaplayer.MediaPlayer;
import net.protyposis.android.mediaplayer.VideoView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import com.onesignal.TimeParser;

import snap.infinitevideo.boomerangloopvideo.R;
import snap.infinitevideo.boomerangloopvideo.launchera.MyApplication;
import snap.infinitevideo.boomerangloopvideo.launchera.StartActivity;
import snap.infinitevideo.boomerangloopvideo.model.AdModel;
import snap.infinitevideo.boomerangloopvideo.utils.VideoSliceSeekBar;

/**
 * Registered as the click listener of its own back, save and four effect buttons. Its public
 * fields are shared state that the player listeners, the broadcast receiver, the FFmpeg callbacks
 * and the song dialog all read and write.
 */
public class VideoEditingActivity extends BaseActivity implements View.OnClickListener {

    public AudioFragment audioFragment;
    public FFmpeg ffmpegRunner;
    public ImageView backButton;
    public ImageView filterEffectButton;
    public ImageView reverseEffectButton;
    public ImageView saveButton;
    public ImageView speedEffectButton;
    public ImageView loopingEffectButton;

    /**
     * Set once VideoLoadTask delivers a source. While it is non-null, setupVideoPlayer skips the
     * task and plays videoPath at once, so a path change only needs videoPath updated before the
     * call.
     */
    public UriSource loadedVideo;
    public LoopFragment loopFragment;

    public ProgressBar progressBar;
    public ReverseFragment reverseFragment;
    public SpeedFragment speedFragment;
    public TextView titleText;
    public VideoView videoView;

    public ProgressDialog progressDialog;

    public PrefsHelper prefs;
    public InterstitialAd interstitialAd;
    public ArrayList<AudioItem> audioList;

    /**
     * Tab index read by updateEffectIcons: 0 reverse, 1 speed, 2 music, 3 looping, and 4 shows
     * every icon unselected. onClick sets it just before calling showFragment.
     */
    public int selectedEffect = 0;
    /**
     * Copy of the operation preference. It picks the preview file and, during export, which result
     * is looped: 1 the forward speed result, 2 the reverse speed result, 3 the reverse part joined
     * before the forward part, and 4 the forward part first.
     */
    public int operation = 0;
    public int savedOperation;

    public File saveDirectory;

    public Uri videoUri;

    /**
     * Preference values read by buildForwardSpeedArgs and buildReverseSpeedArgs; each band of
     * about eleven values within 1–100 maps to one speed factor.
     */
    public int forwardSpeed;
    public int reverseSpeed;

    /**
     * Millisecond position that every start and restart of the preview seeks to; onCreate sets it
     * to 0.
     */
    public int seekPosition;
    /**
     * Preview rate: 1.5 from onCreate, then the fspeed preference whenever the receiver handles a
     * Settings or speed change. An unset preference gives 0.0.
     */
    public float playbackSpeed;

    /**
     * Filled by the two speed builders and run right afterwards by runFfmpeg. A speed value
     * outside 1–100 leaves it as it was, so runFfmpeg then receives the earlier array, or {"null"}
     * if no builder has matched yet.
     */
    public String[] ffmpegArgs = {"null"};
    public String defaultTime = "00:00:00";
    /**
     * Tells onSuccess which command just finished: 0 trim, 1 reverse, 2 forward speed, 3 reverse
     * speed for operations 3 and 4, 4 either reverse speed for operations 1 and 2 or the join, 5
     * the repeat, 6 the song cut and 7 the mux. Steps 5 and 7 reset it to 0.
     */
    public int processStep = 0;

    /**
     * Preview length as HH:MM:SS, set in onPrepared. When trimming is off, save uses it as the -t
     * length, so that path depends on the player having prepared at least once.
     */
    public String totalTimeString;

    /**
     * Denominator of the percentage shown in onProgress. It must use the same unit as the parsed
     * time= value for the percentage to be right.
     */
    public long videoDuration;
    public String videoPath;
    public int pendingEffect;
    /**
     * Output of the trim command, set by the save click. The reverse step and the forward speed
     * step both read this file by its fixed name.
     */
    public String trimResultPath;

    /**
     * Shows the interstitial only when onCreate set ads up and an ad has finished loading;
     * otherwise nothing happens and the calling flow goes on regardless.
     */
    public static void showInterstitialAd(VideoEditingActivity videoEditingActivity) {
        InterstitialAd interstitialAd = videoEditingActivity.interstitialAd;
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            videoEditingActivity.interstitialAd.loader.show();
        }
    }

    /**
     * Requests a fresh ad when the ad object exists. With ads disabled, interstitialAd stays null
     * and the call does nothing.
     */
    public static void loadInterstitialAd(VideoEditingActivity videoEditingActivity) {
        InterstitialAd interstitialAd = videoEditingActivity.interstitialAd;
        if (interstitialAd != null) {
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loader.loadAd(adRequest.testDevices);
        }
    }

    /**
     * Sets the player listeners and then starts playback of videoPath. It is called from onCreate,
     * after every completed seek and from the receiver, and each call sets the listeners again.
     */
    @SuppressLint("WrongConstant")
    public void setupVideoPlayer() {
        this.videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer player) {
                // Preparation ends the wait that onCreate began by showing the spinner.
                VideoEditingActivity.this.progressBar.setVisibility(View.GONE);

                // Built from the player's duration, wrapped like a clock: 75,500 ms gives 0 h, 1
                // min and 75 % 60 = 15 s, so "00:01:15". Hours wrap at 24.
                VideoEditingActivity.this.totalTimeString = String.format("%02d:%02d:%02d",
                        ((int) TimeUnit.MILLISECONDS.toHours(player.getDuration())) % 24,
                        ((int) TimeUnit.MILLISECONDS.toMinutes(player.getDuration())) % 60,
                        ((int) TimeUnit.MILLISECONDS.toSeconds(player.getDuration())) % 60);
                Log.e("VideoEditingActivity", "onPrepared: " + VideoEditingActivity.this.totalTimeString);
                // Applies the current preview rate and starts playback as soon as the clip is
                // ready.
                VideoEditingActivity.this.videoView.setPlaybackSpeed(VideoEditingActivity.this.playbackSpeed);
                VideoEditingActivity.this.videoView.start();
                // Cues at 1, 2, 3 and 10 seconds of playback; the listener set below only logs
                // each cue with the player position.
                player.addCue(1000, "test cue @ 1000");
                player.addCue(2000, "test cue @ 2000");
                player.addCue(3000, "test cue @ 3000");
                player.addCue(10000, "test cue @ 10000");
                try {
                    player.onCueListener = new MediaPlayer.OnCueListener() {
                        public void onCue(MediaPlayer player, Cue cue) {
                            try {
                                Log.d("VideoEditingActivity", "onCue: " + cue.toString() + " (" + player.getCurrentPosition() + ")");
                            } catch (Exception e) {
                            }
                        }
                    };
                } catch (Exception unused) {
                }
            }
        });
        // Any playback error shows a toast and hides the spinner; returning true reports the error
        // to the player as handled.
        this.videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer player, int what, int extra) {
                Toast.makeText(VideoEditingActivity.this, "Cannot play the video, see logcat for the detailed exception", Toast.LENGTH_LONG).show();
                VideoEditingActivity.this.progressBar.setVisibility(View.GONE);
                return true;
            }
        });
        // Only logs the event. Codes other than these four are logged with an empty label.
        this.videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer player, int what, int extra) {
                String label;
                if (what == android.media.MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    label = "MEDIA_INFO_VIDEO_RENDERING_START";
                } else if (what == android.media.MediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING) {
                    label = "MEDIA_INFO_VIDEO_TRACK_LAGGING";
                } else if (what == android.media.MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    label = "MEDIA_INFO_BUFFERING_START";
                } else if (what != android.media.MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    label = "";
                } else {
                    label = "MEDIA_INFO_BUFFERING_END";
                }
                Log.d("VideoEditingActivity", "onInfo " + label);
                return false;
            }
        });
        // A seek shows the spinner until onSeekComplete hides it.
        this.videoView.setOnSeekListener(new MediaPlayer.OnSeekListener() {
            @Override
            public void onSeek(MediaPlayer player) {
                Log.d("VideoEditingActivity", "onSeek");
                VideoEditingActivity.this.progressBar.setVisibility(View.VISIBLE);
            }
        });
        // After each seek, setup runs again. With loadedVideo set, that re-applies videoPath,
        // seekPosition and playbackSpeed and restarts playback.
        this.videoView.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer player) {
                Log.d("VideoEditingActivity", "onSeekComplete");
                VideoEditingActivity.this.progressBar.setVisibility(View.GONE);
                VideoEditingActivity.this.setupVideoPlayer();
            }
        });
        // Buffering progress is only logged.
        this.videoView.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer player, int percent) {
                Log.d("VideoEditingActivity", "onBufferingUpdate " + percent + "%");
            }
        });

        // Receives the loaded source from VideoLoadTask or from the direct call below. The source
        // is only stored; playback always uses videoPath.
        VideoLoadCallback videoLoadCallback = new VideoLoadCallback() {

            public void onLoaded(UriSource loadedVideo) {
                VideoEditingActivity.this.loadedVideo = loadedVideo;
                // The order is path, seek, rate, then start, so the seek and the rate apply to the
                // clip just set and the preview begins at seekPosition and playbackSpeed.
                VideoEditingActivity.this.videoView.setVideoPath(VideoEditingActivity.this.videoPath);
                VideoEditingActivity.this.videoView.seekTo(VideoEditingActivity.this.seekPosition);
                VideoEditingActivity.this.videoView.setPlaybackSpeed(VideoEditingActivity.this.playbackSpeed);
                VideoEditingActivity.this.videoView.start();
                // Restart the clip from the seek position whenever playback finishes
                VideoEditingActivity.this.videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer player) {
                        VideoEditingActivity.this.videoView.setVideoPath(VideoEditingActivity.this.videoPath);
                        VideoEditingActivity.this.videoView.seekTo(VideoEditingActivity.this.seekPosition);
                        VideoEditingActivity.this.videoView.setPlaybackSpeed(VideoEditingActivity.this.playbackSpeed);
                        VideoEditingActivity.this.videoView.start();
                    }
                });
            }

            public void onError(Exception e) {
                Log.e("VideoEditingActivity", "error loading video", e);
            }
        };
        // The first call loads through VideoLoadTask and waits on get() for its result, so this
        // method does not return until loading ends. Exceptions from execute or get are logged and
        // the method returns.
        if (this.loadedVideo == null) {
            try {
                new VideoLoadTask(this, videoLoadCallback).execute(new Uri[]{this.videoUri}).get();
                return;
            } catch (Exception e) {
                Log.e("Utils", e.getMessage(), e);
                return;
            }
        }
        // Later calls reuse the stored source and go straight to playback.
        videoLoadCallback.onLoaded(this.loadedVideo);
    }

    /**
     * Builds the FFmpeg arguments that change the speed of trim_result.mp4 into
     * forward_speed_result.mp4, from the forwardspeed preference. Low values slow the clip and
     * high values speed it up. setpts multiplies the video length and the atempo chain multiplies
     * the audio speed by the inverse, so both tracks keep the same length.
     */
    public void buildForwardSpeedArgs() {
        this.forwardSpeed = this.prefs.preferences.getInt("forwardspeed", 0);
        if (this.forwardSpeed >= 1 && this.forwardSpeed <= 11) {
            // setpts scales the video timestamps: 6.0 makes a 2 s clip last 12 s. atempo is
            // chained because each instance only covers a limited range; 0.5 × 0.5 × 0.6666667
            // gives 1/6, so the audio lasts as long. Every branch shares the same rate, bitrate
            // and codec options, so the forward and reverse outputs can later be joined with -c
            // copy.
            this.ffmpegArgs = new String[]{"-y", "-i", this.saveDirectory + "/trim_result.mp4", "-strict", "experimental", "-filter_complex", "[0:v]setpts=6.0*PTS[v];[0:a]atempo=0.5,atempo=0.5,atempo=0.6666667[a]", "-map", "[v]", "-map", "[a]",
                    "-r", "25", "-b:v", "5000k", "-minrate", "5000k", "-maxrate", "5000k", "-vcodec", "mpeg4", "-ab", "48000", "-ac", "2", "-ar", "22050", "-c:v", "libx264", "-preset", "superfast", this.saveDirectory + "/forward_speed_result.mp4"};
            return;
        }
        // Gives the same 6× slower command as the 1–11 band.
        if (this.forwardSpeed >= 12 && this.forwardSpeed <= 22) {
            this.ffmpegArgs = new String[]{"-y", "-i", this.saveDirectory + "/trim_result.mp4", "-strict", "experimental", "-filter_complex", "[0:v]setpts=6.0*PTS[v];[0:a]atempo=0.5,atempo=0.5,atempo=0.6666667[a]", "-map", "[v]", "-map", "[a]",
                    "-r", "25", "-b:v", "5000k", "-minrate", "5000k", "-maxrate", "5000k", "-vcodec", "mpeg4", "-ab", "48000", "-ac", "2", "-ar", "22050", "-c:v", "libx264", "-preset", "superfast", this.saveDirectory + "/forward_speed_result.mp4"};
            return;
        }
        if (this.forwardSpeed >= 23 && this.forwardSpeed <= 33) {
            // 4× slower: a 3 s clip becomes 12 s, and two atempo=0.5 stages give audio at 0.25
            // speed to match.
            this.ffmpegArgs = new String[]{"-y", "-i", this.saveDirectory + "/trim_result.mp4", "-strict", "experimental", "-filter_complex", "[0:v]setpts=4.0*PTS[v];[0:a]atempo=0.5,atempo=0.5[a]", "-map", "[v]", "-map", "[a]",
                    "-r", "25", "-b:v", "5000k", "-minrate", "5000k", "-maxrate", "5000k", "-vcodec", "mpeg4", "-ab", "48000", "-ac", "2", "-ar", "22050", "-c:v", "libx264", "-preset", "superfast", this.saveDirectory + "/forward_speed_result.mp4"};
            return;
        }
        if (this.forwardSpeed >= 34 && this.forwardSpeed <= 44) {
            // 2× slower, with one atempo=0.5 stage.
            this.ffmpegArgs = new String[]{"-y", "-i", this.saveDirectory + "/trim_result.mp4", "-strict", "experimental", "-filter_complex", "[0:v]setpts=2.0*PTS[v];[0:a]atempo=0.5[a]", "-map", "[v]", "-map", "[a]",
                    "-r", "25", "-b:v", "5000k", "-minrate", "5000k", "-maxrate", "5000k", "-vcodec", "mpeg4", "-ab", "48000", "-ac", "2", "-ar", "22050", "-c:v", "libx264", "-preset", "superfast", this.saveDirectory + "/forward_speed_result.mp4"};
            return;
        }
        if (this.forwardSpeed >= 45 && this.forwardSpeed <= 55) {
            // The middle band leaves speed unchanged. There is no filter graph, only the shared
            // re-encode, which keeps this output encoded like the other bands.
            this.ffmpegArgs = new String[]{"-y", "-i", this.saveDirectory + "/trim_result.mp4", "-strict", "experimental",
                    "-r", "25", "-b:v", "5000k", "-minrate", "5000k", "-maxrate", "5000k", "-vcodec", "mpeg4", "-ab", "48000", "-ac", "2", "-ar", "22050", "-c:v", "libx264", "-preset", "superfast", this.saveDirectory + "/forward_speed_result.mp4"};
            return;
        }
        if (this.forwardSpeed >= 56 && this.forwardSpeed <= 66) {
            // 2× faster: setpts=0.5 halves a 10 s clip to 5 s, and atempo=2.0 doubles the audio
            // speed.
            this.ffmpegArgs = new String[]{"-y", "-i", this.saveDirectory + "/trim_result.mp4", "-strict", "experimental", "-filter_complex", "[0:v]setpts=0.5*PTS[v];[0:a]atempo=2.0[a]", "-map", "[v]", "-map", "[a]",
                    "-r", "25", "-b:v", "5000k", "-minrate", "5000k", "-maxrate", "5000k", "-vcodec", "mpeg4", "-ab", "48000", "-ac", "2", "-ar", "22050", "-c:v", "libx264", "-preset", "superfast", this.saveDirectory + "/forward_speed_result.mp4"};
            return;
        }
        if (this.forwardSpeed >= 67 && this.forwardSpeed <= 77) {
            // 4× faster: an 8 s clip becomes 2 s, and two atempo=2.0 stages give 4× audio.
            this.ffmpegArgs = new String[]{"-y", "-i", this.saveDirectory + "/trim_result.mp4", "-strict", "experimental", "-filter_complex", "[0:v]setpts=0.25*PTS[v];[0:a]atempo=2.0,atempo=2.0[a]", "-map", "[v]", "-map", "[a]",
                    "-r", "25", "-b:v", "5000k", "-minrate", "5000k", "-maxrate", "5000k", "-vcodec", "mpeg4", "-ab", "48000", "-ac", "2", "-ar", "22050", "-c:v", "libx264", "-preset", "superfast", this.saveDirectory + "/forward_speed_result.mp4"};
            return;
        }
        // The last two bands repeat the 4× faster command. The value 88 lies in both, and this
        // earlier branch takes it because it returns first.
        if (this.forwardSpeed >= 78 && this.forwardSpeed <= 88) {
            this.ffmpegArgs = new String[]{"-y", "-i", this.saveDirectory + "/trim_result.mp4", "-strict", "experimental", "-filter_complex", "[0:v]setpts=0.25*PTS[v];[0:a]atempo=2.0,atempo=2.0[a]", "-map", "[v]", "-map", "[a]",
                    "-r", "25", "-b:v", "5000k", "-minrate", "5000k", "-maxrate", "5000k", "-vcodec", "mpeg4", "-ab", "48000", "-ac", "2", "-ar", "22050", "-c:v", "libx264", "-preset", "superfast", this.saveDirectory + "/forward_speed_result.mp4"};
            return;
        }
        // Values above 100, and the 0 from an unset preference, match no branch and leave
        // ffmpegArgs unchanged.
        if (this.forwardSpeed >= 88 && this.forwardSpeed <= 100) {
            this.ffmpegArgs = new String[]{"-y", "-i", this.saveDirectory + "/trim_result.mp4", "-strict", "experimental", "-filter_complex", "[0:v]setpts=0.25*PTS[v];[0:a]atempo=2.0,atempo=2.0[a]", "-map", "[v]", "-map", "[a]",
                    "-r", "25", "-b:v", "5000k", "-minrate", "5000k", "-maxrate", "5000k", "-vcodec", "mpeg4", "-ab", "48000", "-ac", "2", "-ar", "22050", "-c:v", "libx264", "-preset", "superfast", this.saveDirectory + "/forward_speed_result.mp4"};
        }
    }

    /**
     * Uses the same speed table as buildForwardSpeedArgs, keyed by the reversespeed preference. It
     * reads reverse_result.mp4 and writes reverse_speed_result.mp4. The commands differ only in
     * their paths, so both speed results come out alike for the join step.
     */
    public void buildReverseSpeedArgs() {
        this.reverseSpeed = this.prefs.preferences.getInt("reversespeed", 0);
        if (this.reverseSpeed >= 1 && this.reverseSpeed <= 11) {
            this.ffmpegArgs = new String[]{"-y", "-i", this.saveDirectory + "/reverse_result.mp4", "-strict", "experimental", "-filter_complex", "[0:v]setpts=6.0*PTS[v];[0:a]atempo=0.5,atempo=0.5,atempo=0.6666667[a]", "-map", "[v]", "-map", "[a]",
                    "-r", "25", "-b:v", "5000k", "-minrate", "5000k", "-maxrate", "5000k", "-vcodec", "mpeg4", "-ab", "48000", "-ac", "2", "-ar", "22050", "-c:v", "libx264", "-preset", "superfast", this.saveDirectory + "/reverse_speed_result.mp4"};
            return;
        }
        if (this.reverseSpeed >= 12 && this.reverseSpeed <= 22) {
            this.ffmpegArgs = new String[]{"-y", "-i", this.saveDirectory + "/reverse_result.mp4", "-strict", "experimental", "-filter_complex", "[0:v]setpts=6.0*PTS[v];[0:a]atempo=0.5,atempo=0.5,atempo=0.6666667[a]", "-map", "[v]", "-map", "[a]",
                    "-r", "25", "-b:v", "5000k", "-minrate", "5000k", "-maxrate", "5000k", "-vcodec", "mpeg4", "-ab", "48000", "-ac", "2", "-ar", "22050", "-c:v", "libx264", "-preset", "superfast", this.saveDirectory + "/reverse_speed_result.mp4"};
            return;
        }
        if (this.reverseSpeed >= 23 && this.reverseSpeed <= 33) {
            this.ffmpegArgs = new String[]{"-y", "-i", this.saveDirectory + "/reverse_result.mp4", "-strict", "experimental", "-filter_complex", "[0:v]setpts=4.0*PTS[v];[0:a]atempo=0.5,atempo=0.5[a]", "-map", "[v]", "-map", "[a]",
                    "-r", "25", "-b:v", "5000k", "-minrate", "5000k", "-maxrate", "5000k", "-vcodec", "mpeg4", "-ab", "48000", "-ac", "2", "-ar", "22050", "-c:v", "libx264", "-preset", "superfast", this.saveDirectory + "/reverse_speed_result.mp4"};
            return;
        }
        if (this.reverseSpeed >= 34 && this.reverseSpeed <= 44) {
            this.ffmpegArgs = new String[]{"-y", "-i", this.saveDirectory + "/reverse_result.mp4", "-strict", "experimental", "-filter_complex", "[0:v]setpts=2.0*PTS[v];[0:a]atempo=0.5[a]", "-map", "[v]", "-map", "[a]",
                    "-r", "25", "-b:v", "5000k", "-minrate", "5000k", "-maxrate", "5000k", "-vcodec", "mpeg4", "-ab", "48000", "-ac", "2", "-ar", "22050", "-c:v", "libx264", "-preset", "superfast", this.saveDirectory + "/reverse_speed_result.mp4"};
            return;
        }
        if (this.reverseSpeed >= 45 && this.reverseSpeed <= 55) {
            this.ffmpegArgs = new String[]{"-y", "-i", this.saveDirectory + "/reverse_result.mp4", "-strict", "experimental",
                    "-r", "25", "-b:v", "5000k", "-minrate", "5000k", "-maxrate", "5000k", "-vcodec", "mpeg4", "-ab", "48000", "-ac", "2", "-ar", "22050", "-c:v", "libx264", "-preset", "superfast", this.saveDirectory + "/reverse_speed_result.mp4"};
            return;
        }
        if (this.reverseSpeed >= 56 && this.reverseSpeed <= 66) {
            this.ffmpegArgs = new String[]{"-y", "-i", this.saveDirectory + "/reverse_result.mp4", "-strict", "experimental", "-filter_complex", "[0:v]setpts=0.5*PTS[v];[0:a]atempo=2.0[a]", "-map", "[v]", "-map", "[a]",
                    "-r", "25", "-b:v", "5000k", "-minrate", "5000k", "-maxrate", "5000k", "-vcodec", "mpeg4", "-ab", "48000", "-ac", "2", "-ar", "22050", "-c:v", "libx264", "-preset", "superfast", this.saveDirectory + "/reverse_speed_result.mp4"};
            return;
        }
        if (this.reverseSpeed >= 67 && this.reverseSpeed <= 77) {
            this.ffmpegArgs = new String[]{"-y", "-i", this.saveDirectory + "/reverse_result.mp4", "-strict", "experimental", "-filter_complex", "[0:v]setpts=0.25*PTS[v];[0:a]atempo=2.0,atempo=2.0[a]", "-map", "[v]", "-map", "[a]",
                    "-r", "25", "-b:v", "5000k", "-minrate", "5000k", "-maxrate", "5000k", "-vcodec", "mpeg4", "-ab", "48000", "-ac", "2", "-ar", "22050", "-c:v", "libx264", "-preset", "superfast", this.saveDirectory + "/reverse_speed_result.mp4"};
            return;
        }
        // As in the forward builder, 88 is taken by this band, and values outside 1–100 change
        // nothing.
        if (this.reverseSpeed >= 78 && this.reverseSpeed <= 88) {
            this.ffmpegArgs = new String[]{"-y", "-i", this.saveDirectory + "/reverse_result.mp4", "-strict", "experimental", "-filter_complex", "[0:v]setpts=0.25*PTS[v];[0:a]atempo=2.0,atempo=2.0[a]", "-map", "[v]", "-map", "[a]",
                    "-r", "25", "-b:v", "5000k", "-minrate", "5000k", "-maxrate", "5000k", "-vcodec", "mpeg4", "-ab", "48000", "-ac", "2", "-ar", "22050", "-c:v", "libx264", "-preset", "superfast", this.saveDirectory + "/reverse_speed_result.mp4"};
            return;
        }
        if (this.reverseSpeed >= 88 && this.reverseSpeed <= 100) {
            this.ffmpegArgs = new String[]{"-y", "-i", this.saveDirectory + "/reverse_result.mp4", "-strict", "experimental", "-filter_complex", "[0:v]setpts=0.25*PTS[v];[0:a]atempo=2.0,atempo=2.0[a]", "-map", "[v]", "-map", "[a]",
                    "-r", "25", "-b:v", "5000k", "-minrate", "5000k", "-maxrate", "5000k", "-vcodec", "mpeg4", "-ab", "48000", "-ac", "2", "-ar", "22050", "-c:v", "libx264", "-preset", "superfast", this.saveDirectory + "/reverse_speed_result.mp4"};
        }
    }

    /**
     * Registered in onResume and unregistered in onPause, so it misses broadcasts sent while the
     * screen is paused. The tabinsideoperation extra picks the mode, and the key preference names
     * the panel that changed.
     */
    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                // An absent extra counts as 0. In mode 1, every panel only logs.
                int tabOperation = intent.getIntExtra("tabinsideoperation", 0);
                if (tabOperation == 1) {
                    Log.e("VideoEditingActivity", "onReceive: tabInSideOperation 1");
                    String panel = VideoEditingActivity.this.prefs.preferences.getString("key", "");
                    if (panel.equals("Settings")) {
                        Log.e("VideoEditingActivity", "onReceive: settings");
                    } else if (panel.equals("speed")) {
                        Log.e("VideoEditingActivity", "isChangeSpeed: " + VideoEditingActivity.this.prefs.preferences.getBoolean("ischangespeed", false));
                    } else if (panel.equals("audio")) {
                        Log.e("VideoEditingActivity", "onReceive: audio");
                    } else if (panel.equals("loop")) {
                        Log.e("VideoEditingActivity", "onReceive: loop");
                    } else if (panel.equals("trim")) {
                        Log.e("VideoEditingActivity", "onReceive: trim");
                    }
                } else if (tabOperation == 0) {
                    // Mode 0 acts on Settings, speed and audio; loop and trim only log.
                    Log.e("VideoEditingActivity", "onReceive: tabInSideOperation 0");
                    String panel = VideoEditingActivity.this.prefs.preferences.getString("key", "");
                    Log.e("VideoEditingActivity", "tabInSideOperation: 0");
                    if (panel.equals("Settings")) {
                        Log.e("VideoEditingActivity", "onReceive: settings");
                        // Re-reads the operation and the rate; a missing fspeed preference gives
                        // 0.0.
                        VideoEditingActivity.this.operation = VideoEditingActivity.this.prefs.preferences.getInt("operation", 0);
                        VideoEditingActivity.this.playbackSpeed = VideoEditingActivity.this.prefs.preferences.getFloat("fspeed", 0.0f);

                        if (VideoEditingActivity.this.operation == 1) {
                            VideoEditingActivity.this.videoPath = VideoEditingActivity.this.saveDirectory.getPath() + "/vid_normal.mp4";
                        } else if (VideoEditingActivity.this.operation == 2) {
                            VideoEditingActivity.this.videoPath = VideoEditingActivity.this.saveDirectory.getPath() + "/vid_reverse.mp4";
                        } else if (VideoEditingActivity.this.operation == 3) {
                            VideoEditingActivity.this.videoPath = VideoEditingActivity.this.saveDirectory.getPath() + "/vid_revfor.mp4";
                        } else if (VideoEditingActivity.this.operation == 4) {
                            VideoEditingActivity.this.videoPath = VideoEditingActivity.this.saveDirectory.getPath() + "/vid_forrev.mp4";
                        } else {
                            // An operation outside 1–4 returns before the player is touched, so
                            // the current preview keeps playing, although operation and
                            // playbackSpeed already hold the new values.
                            return;
                        }
                        // With a source already loaded, this plays the new path at once from
                        // seekPosition. If none was loaded yet, VideoLoadTask runs again with the
                        // unchanged videoUri.
                        VideoEditingActivity.this.setupVideoPlayer();
                    } else if (panel.equals("speed")) {
                        // This log shows the rate from before the new one is read.
                        Log.e("VideoEditingActivity", "onReceive speed: " + VideoEditingActivity.this.playbackSpeed);
                        VideoEditingActivity.this.playbackSpeed = VideoEditingActivity.this.prefs.preferences.getFloat("fspeed", 0.0f);
                        // Changes the rate of the running preview without reloading the clip.
                        VideoEditingActivity.this.videoView.setPlaybackSpeed(VideoEditingActivity.this.playbackSpeed);
                    } else if (panel.equals("audio")) {
                        Log.e("VideoEditingActivity", "onReceive: audio");
                        // Opens the song picker only when the is_add_audio extra is true.
                        if (intent.getBooleanExtra("is_add_audio", false)) {
                            Log.e("VideoEditingActivity", "audio add: ");
                            VideoEditingActivity.this.showAudioPicker();
                        } else {
                            Log.e("VideoEditingActivity", "audio not add: ");
                        }
                    } else if (panel.equals("loop")) {
                        Log.e("VideoEditingActivity", "onReceive: loop");
                    } else if (panel.equals("trim")) {
                        Log.e("VideoEditingActivity", "onReceive: trim");
                    }
                }
            }
        }
    };

    /**
     * 0 until the song slice is first moved, then 1. ProgressHandler only enforces the slice's
     * right bound once it is 1.
     */
    public int loopState;
    /**
     * Plays the selected song in the slice dialog. Each dialog makes a new player, and OK or
     * Cancel releases it.
     */
    public android.media.MediaPlayer mediaPlayer = null;
    public VideoSliceSeekBar seekBar = null;
    public TextView leftPointer;
    public TextView rightPointer;
    public TextView centerPointer;
    /**
     * Drives the play mark in the song slice dialog; schedule starts it and the dialog buttons
     * stop it.
     */
    public ProgressHandler progressHandler = new ProgressHandler();
    public TextView songTitleText;
    public TextView timeText;
    public Button cancelButton;
    public Button okButton;
    /**
     * The -ss value for the song cut: the slice's left bound as HH:MM:SS, or 00:00:00 if the slice
     * is never moved.
     */
    public String audioTrimStart = "00:00:00";
    /**
     * Left bound in milliseconds, where the preview restarts once playback passes the right bound.
     */
    public int loopStart;

    @Override
    @SuppressLint("WrongConstant")
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the window is fullscreen before content is attached.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_edit);
        FrameLayout adMobView = (FrameLayout) findViewById(R.id.adMobView);
        AdModel adModel = StartActivity.adModel;
        // Ads are set up only when a model exists and AdMob is enabled; otherwise interstitialAd
        // stays null and both static ad helpers do nothing.
        if (adModel != null && adModel.getIsAdmobEnable() == 1) {
            MyApplication.loadAdaptiveBanner(VideoEditingActivity.this, adMobView, StartActivity.adModel.getAdMobBanner());
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(StartActivity.adModel.getAdMobInter());
            interstitialAd.setAdListener(new EditorInterstitialListener(this));
            loadInterstitialAd(this);
        }
        this.prefs = new PrefsHelper(this);
        this.backButton = (ImageView) findViewById(R.id.btnBaack);
        this.titleText = (TextView) findViewById(R.id.txtTitle);
        this.saveButton = (ImageView) findViewById(R.id.btnSave);
        LinearLayout effectLayout = (LinearLayout) findViewById(R.id.linearLayout3);
        this.reverseEffectButton = (ImageView) findViewById(R.id.imgVideoReverseEffect);
        this.speedEffectButton = (ImageView) findViewById(R.id.imgVideoSpeefEffect);
        this.filterEffectButton = (ImageView) findViewById(R.id.imgVideoFilterEffect);
        this.loopingEffectButton = (ImageView) findViewById(R.id.imgVideoLoopingEffect);
        SeekBar timeSeekBar = (SeekBar) findViewById(R.id.seekbar);
        TextView totalTimeTextView = (TextView) findViewById(R.id.txtTotalTime);
        this.timeText = (TextView) findViewById(R.id.txtCurrentTime);
        this.videoView = (VideoView) findViewById(R.id.vv);
        this.progressBar = (ProgressBar) findViewById(R.id.progress);
        applyFontToViews((ViewGroup) findViewById(android.R.id.content));
        this.titleText.setText(R.string.videoeffect);
        this.backButton.setOnClickListener(this);
        this.saveButton.setOnClickListener(this);
        this.saveButton.setVisibility(View.VISIBLE);
        this.reverseEffectButton.setOnClickListener(this);
        this.speedEffectButton.setOnClickListener(this);
        this.filterEffectButton.setOnClickListener(this);
        this.loopingEffectButton.setOnClickListener(this);
        // Holds every intermediate and final file of the export, and is created if missing.
        this.saveDirectory = new File(MyApplication.externalFilesDir.getPath());
        if (!this.saveDirectory.exists()) {
            this.saveDirectory.mkdirs();
        }
        // Operations 1–4 each have a prepared clip; any other value leaves videoPath unset.
        this.operation = this.prefs.preferences.getInt("operation", 0);

        if (this.operation == 1) {
            videoPath = saveDirectory.getPath() + "/vid_normal.mp4";
        } else if (this.operation == 2) {
            videoPath = saveDirectory.getPath() + "/vid_reverse.mp4";
        } else if (this.operation == 3) {
            videoPath = saveDirectory.getPath() + "/vid_revfor.mp4";
        } else if (this.operation == 4) {
            videoPath = saveDirectory.getPath() + "/vid_forrev.mp4";
        }

        // The spinner stays until onPrepared or onError hides it.
        progressBar.setVisibility(View.VISIBLE);
        this.videoUri = Uri.parse(videoPath);
        // The preview starts at 0 ms and at 1.5× until a Settings or speed broadcast replaces the
        // rate.
        this.seekPosition = 0;
        this.playbackSpeed = 1.5f;

        // setupVideoPlayer needs videoUri and videoPath in place, so it runs after both are set.
        setupVideoPlayer();

        this.reverseFragment = new ReverseFragment();
        this.speedFragment = new SpeedFragment();
        this.audioFragment = new AudioFragment();
        this.loopFragment = new LoopFragment();
        // The reverse panel opens first, matching selectedEffect's initial 0, and its icon is
        // shown as selected.
        showFragment(this.reverseFragment);
        this.reverseEffectButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_video_reverse_effect_selected));
        try {
            // getInstance is called only while no runner exists, and loadBinary is then started
            // with a callback object. An unsupported device gets a toast; any other exception is
            // logged.
            if (ffmpegRunner == null) {
                Log.d("VideoEditingActivity", "ffmpeg : null");
                ffmpegRunner = FFmpeg.getInstance(this);
            }
            ffmpegRunner.loadBinary(new ShareFfmpegLoadCallback(this));
        } catch (FFmpegNotSupportedException unused) {
            Toast.makeText(this, "Unsuport FFMPEG", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Log.d("VideoEditingActivity", "EXception not supported :" + e);
        }
    }

    /**
     * Redraws the tab icons from selectedEffect before the swap, so callers must set
     * selectedEffect first. replace leaves only the given panel in main_container.
     */
    public void showFragment(Fragment fragment) {
        updateEffectIcons();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.main_container, fragment, null);
        transaction.commit();
    }

    /**
     * Shows the song slice dialog after the export's repeat step when a song is selected. The song
     * plays looped while the slice bar picks its start. OK cuts audio.mp3 from that start and
     * continues the chain at step 6; Cancel opens the share screen with looping.mp4, the video
     * without the song.
     */
    public void showAudioDialog() {
        final Dialog dialog = new Dialog(this);
        // Requested before setContentView, as it must be.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so the dialog closes only through OK or Cancel, the two paths that stop
        // the progress handler and release the player.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_song);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The title and the preview file come from the stored song selection.
        String songName = this.prefs.preferences.getString("selectedaudioname", "");
        String songPath = this.prefs.preferences.getString("selectedaudiopath", "");
        this.songTitleText = (TextView) dialog.findViewById(R.id.txtSongTitle);
        this.cancelButton = (Button) dialog.findViewById(R.id.btnCancelDialog);
        this.okButton = (Button) dialog.findViewById(R.id.btnOkDialog);
        this.leftPointer = (TextView) dialog.findViewById(R.id.left_pointer);
        this.centerPointer = (TextView) dialog.findViewById(R.id.center_pointer);
        this.rightPointer = (TextView) dialog.findViewById(R.id.right_pointer);
        applyFontToViews((ViewGroup) dialog.findViewById(R.id.rootLayout));
        this.songTitleText.setText(songName);
        this.songTitleText.setSelected(false);
        this.seekBar = (VideoSliceSeekBar) dialog.findViewById(R.id.seek_bar);
        // Makes a fresh player for this dialog; OK and Cancel release it.
        this.mediaPlayer = new android.media.MediaPlayer();
        try {
            this.mediaPlayer.setDataSource(songPath);
            // prepare blocks until the song is ready, so getDuration below returns its real
            // length.
            this.mediaPlayer.prepare();
            this.mediaPlayer.setLooping(true);
            this.mediaPlayer.start();
            // Once playback has started, it restarts from the slice's left bound and the handler
            // begins updating the play mark.
            if (this.mediaPlayer.isPlaying()) {
                this.mediaPlayer.pause();
                this.mediaPlayer.seekTo(this.seekBar.getLeftProgress());
                this.seekBar.setPlayingProgress(this.seekBar.getLeftProgress());
                this.mediaPlayer.start();
                this.progressHandler.schedule();
            }
            // The right label shows the whole song as MM:SS: 200,000 ms is 200 s, (200 % 3600) /
            // 60 = 3 and 200 % 60 = 20, so "03:20". Minutes past an hour wrap, so 3,700 s shows
            // "01:40".
            int duration = this.mediaPlayer.getDuration() / 1000;
            this.rightPointer.setText(String.format("%02d:%02d", (duration % 3600) / 60, duration % 60));
            // The slice bar works in milliseconds, the same unit as the player position and
            // seekTo.
            this.seekBar.setMaxValue(this.mediaPlayer.getDuration());
            // The slice's left bound is where the song starts: OK cuts it from audioTrimStart,
            // and the preview plays from loopStart up to the right bound.
            this.seekBar.setSeekBarChangeListener(new VideoSliceSeekBar.SeekBarChangeListener() {
                @Override
                public void seekBarValueChanged(int leftProgress, int rightProgress) {
                    // Marks the slice as moved, which switches ProgressHandler to its bound check.
                    VideoEditingActivity.this.loopState = 1;
                    VideoEditingActivity.this.loopStart = leftProgress;
                    // A left bound of 83,500 ms gives 0 h, 83,500 / 60,000 % 60 = 1 min and 83 %
                    // 60 = 23 s, so "00:01:23"; the label from formatTime shows "01:23".
                    VideoEditingActivity.this.audioTrimStart = String.format("%02d:%02d:%02d", leftProgress / 3600000, leftProgress / 60000 % 60, leftProgress / 1000 % 60);
                    VideoEditingActivity.this.leftPointer.setText(formatTime(leftProgress, true));
                    VideoEditingActivity.this.mediaPlayer.seekTo(leftProgress);
                }
            });
        } catch (IOException e) {
            // If the song cannot be opened or prepared, only the trace is printed. The dialog
            // still opens, but without the slice listener or a duration label.
            e.printStackTrace();
        }
        this.okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stops playback and removes the handler's pending messages and runnables before
                // releasing, so the handler never reads a released player.
                if (VideoEditingActivity.this.mediaPlayer.isPlaying()) {
                    VideoEditingActivity.this.mediaPlayer.pause();
                }
                VideoEditingActivity.this.progressHandler.removeCallbacksAndMessages(null);
                VideoEditingActivity.this.progressHandler.scheduled = false;
                VideoEditingActivity.this.mediaPlayer.release();
                // Cuts the file at AppPaths.appDir/audio.mp3, not the preview path from
                // preferences, into trimaudio.mp3.
                File songFile = new File(AppPaths.appDir + "/audio.mp3");
                File trimmedSongFile = new File(VideoEditingActivity.this.saveDirectory + "/trimaudio.mp3");
                if (trimmedSongFile.exists()) {
                    trimmedSongFile.delete();
                }
                if (songFile.exists()) {
                    // Placing -ss after -i cuts from audioTrimStart to the end with the stream
                    // copied, not re-encoded. The string is split on single spaces, so neither
                    // path may contain a space.
                    String[] splitAudioInput = ("-i " + songFile.getAbsolutePath() + " -strict experimental -acodec copy -ss " + VideoEditingActivity.this.audioTrimStart + " " + trimmedSongFile.getPath()).split(" ");
                    Log.e("VideoEditingActivity", "process 8: ");
                    // Step 6 routes this command's success to the mux step in runFfmpeg.
                    VideoEditingActivity.this.processStep = 6;
                    VideoEditingActivity.this.showProgressDialog();
                    dialog.dismiss();
                    VideoEditingActivity.this.runFfmpeg(splitAudioInput);
                }
            }
        });
        // Skipping the song finishes with looping.mp4, the repeat step's output, and shows the
        // interstitial if one has loaded.
        this.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (VideoEditingActivity.this.mediaPlayer.isPlaying()) {
                    VideoEditingActivity.this.mediaPlayer.pause();
                }
                VideoEditingActivity.this.progressHandler.removeCallbacksAndMessages(null);
                VideoEditingActivity.this.progressHandler.scheduled = false;
                VideoEditingActivity.this.mediaPlayer.release();
                dialog.dismiss();
                Intent intent = new Intent(VideoEditingActivity.this, ShareVideoActivity.class);
                intent.putExtra("finalvideo", VideoEditingActivity.this.saveDirectory.getPath() + "/looping.mp4");
                VideoEditingActivity.this.startActivity(intent);
                VideoEditingActivity.showInterstitialAd(VideoEditingActivity.this);
            }
        });
        dialog.show();
    }

    /**
     * Formats milliseconds as M:SS, without wrapping minutes into hours. 83,500 gives 1 minute and
     * (83,500 − 60,000) / 1000 = 23 seconds, so "01:23" with padMinutes and "1:23" without;
     * 3,725,000 gives "62:05".
     */
    public static String formatTime(int millis, boolean padMinutes) {
        int minutes = millis / 60000;
        int seconds = (millis - minutes * 60 * 1000) / 1000;
        String minutesString = (padMinutes && minutes < 10 ? "0" : "") + minutes + ":";
        StringBuilder builder = new StringBuilder();
        builder.append(minutesString);
        if (seconds < 10) {
            builder.append("0");
        }
        return builder.append(seconds).toString();
    }

    /**
     * Writes a list for FFmpeg's concat demuxer, one file '<path>' line per entry in order, and
     * returns the temp file's path. A path containing a single quote would break its line.
     * Duplicates are kept, which the repeat step uses to loop a clip. If the temp file cannot be
     * created, the result is "/". An IOException while writing is only printed and the path is
     * still returned; any other throwable returns "".
     */
    public static String writeConcatList(String[] files) {
        try {
            // createTempFile gives each list a unique name in the default temp directory, so one
            // call's list never overwrites another's.
            File tempFile = File.createTempFile("ffmpeg-list", ".txt");
            BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(tempFile)));
            try {
                for (String file : files) {
                    bw.write("file '" + file + "'\n");
                    Log.d("VideoEditingActivity", "Writing to list file: file '" + file + "'");
                }
                bw.close();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Throwable th) {
                th.printStackTrace();
                return "";
            }
            Log.d("VideoEditingActivity", "Wrote list file to " + tempFile.getAbsolutePath());
            return tempFile.getAbsolutePath();
        } catch (IOException e3) {
            e3.printStackTrace();
            return "/";
        }
    }

    /**
     * Marks the tab given by selectedEffect as selected and the others as unselected. Index 4
     * unselects all, and any other value leaves the icons as they are. A missing drawable is
     * printed and stops the update at that icon.
     */
    public void updateEffectIcons() {
        int i = this.selectedEffect;
        try {
            if (i == 0) {
                this.reverseEffectButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_video_reverse_effect_selected));
                this.speedEffectButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_video_speed_effect_unselected));
                // The filter button shows the music icons, matching its AudioFragment panel.
                this.filterEffectButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_music_unselected));
                this.loopingEffectButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_video_looping_effect_unselected));
            } else if (i == 1) {
                this.reverseEffectButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_video_reverse_effect_unselected));
                this.speedEffectButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_video_speed_effect_selected));
                this.filterEffectButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_music_unselected));
                this.loopingEffectButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_video_looping_effect_unselected));
            } else if (i == 2) {
                this.reverseEffectButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_video_reverse_effect_unselected));
                this.speedEffectButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_video_speed_effect_unselected));
                this.filterEffectButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_music_selected));
                this.loopingEffectButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_video_looping_effect_unselected));
            } else if (i == 3) {
                this.reverseEffectButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_video_reverse_effect_unselected));
                this.speedEffectButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_video_speed_effect_unselected));
                this.filterEffectButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_music_unselected));
                this.loopingEffectButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_video_looping_effect_selected));
            } else if (i == 4) {
                this.reverseEffectButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_video_reverse_effect_unselected));
                this.speedEffectButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_video_speed_effect_unselected));
                this.filterEffectButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_music_unselected));
                this.loopingEffectButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_video_looping_effect_unselected));
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Makes a new dialog on each call; the field keeps the latest one, which the FFmpeg callbacks
     * update and dismiss. Because it is not cancelable, it holds the screen until the chain ends
     * or fails.
     */
    public void showProgressDialog() {
        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setMessage(getResources().getString(R.string.pleasewait));
        this.progressDialog.setCancelable(false);
        this.progressDialog.show();
    }

    /**
     * Back leaves through onBackPressed, save starts the export, and the four tabs set
     * selectedEffect and swap the panel.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnBaack:
                onBackPressed();
                return;
            // Starts the export chain with the trim step. This relies on processStep being 0,
            // which steps 5 and 7 restore when they finish, and a failed step restores too.
            case R.id.btnSave:
                showProgressDialog();
                // Removes the previous trim output before the new run.
                trimResultPath = saveDirectory + "/trim_result.mp4";
                File file = new File(trimResultPath);
                if (file.exists()) {
                    file.delete();
                }

                // Stored trim positions; the start string goes straight to -ss.
                String trimStart = prefs.preferences.getString("trimstartposition", "");
                String trimLength = prefs.preferences.getString("trimendposition", "");

                // With trimming off, the -t length becomes the clip's full HH:MM:SS length from
                // onPrepared; with it on, the end position less the start, in seconds.
                if (!prefs.preferences.getBoolean("istrimactive", false)) {
                    trimLength = totalTimeString;
                } else {
                    trimLength = String.valueOf(TimeParser.toSeconds(trimLength) - TimeParser.toSeconds(trimStart));
                }

                String inputPath = "";
                // Operations 1–4 all trim the forward clip: the steps after this one reverse,
                // join and loop it into the chosen version. Other operations leave the input
                // path empty.
                int selectedOperation = prefs.preferences.getInt("operation", 0);
                if (selectedOperation >= 1 && selectedOperation <= 4) {
                    inputPath = saveDirectory.getPath() + "/vid_normal.mp4";
                }

                // Placing -ss before -i seeks the input before decoding. The second input supplies
                // an audio track, and volume=0.0 silences the output audio; the speed steps later
                // map [0:a] from this file, so it needs one. scale=480:-2 sets the width to 480
                // and an even height that keeps the aspect ratio, so 1920×1080 becomes 480×270.
                String[] trimCommand = new String[]{
                        "-ss",
                        trimStart,
                        "-y",
                        "-i",
                        inputPath,
                        "-i",
                        new File(MyApplication.externalFilesDir, "muteAudio1.m4a").getPath(),
                        "-t",
                        trimLength,
                        "-strict",
                        "experimental",
                        "-af",
                        "volume=0.0",
                        "-filter:v",
                        "scale=480:-2",
                        "-c:v",
                        "libx264",
                        "-preset",
                        "ultrafast",
                        trimResultPath};

                Log.e("VideoEditingActivity", "process 0: ");
                // The trim's success reaches onSuccess with processStep 0, which starts the
                // reverse.
                runFfmpeg(trimCommand);
                return;
            // The filter button opens the audio panel and lights the music icon (index 2).
            case R.id.imgVideoFilterEffect:
                this.selectedEffect = 2;
                showFragment(this.audioFragment);
                return;
            case R.id.imgVideoLoopingEffect:
                this.selectedEffect = 3;
                showFragment(this.loopFragment);
                return;
            case R.id.imgVideoReverseEffect:
                this.selectedEffect = 0;
                showFragment(this.reverseFragment);
                return;
            case R.id.imgVideoSpeefEffect:
                this.selectedEffect = 1;
                showFragment(this.speedFragment);
                return;
            default:
                return;
        }
    }

    /**
     * Runs one FFmpeg command and links it to the next through the response handler. Progress,
     * success and failure all use the shared progressDialog, so showProgressDialog must have run
     * before the first command.
     */
    public void runFfmpeg(String[] command) {
        try {
            this.ffmpegRunner.execute(command, new FFmpegExecuteResponseHandler() {
                @Override
                public void onStart() {
                    Log.e("VideoEditingActivity", "onStart: ");
                }

                @Override
                public void onProgress(String line) {
                    // Reads the 11 characters after the last time=: for "... time=00:00:12.34
                    // bitrate=..." that is "00:00:12.34".
                    if (line.contains("time=")) {
                        double elapsed = TimeParser.toSeconds(line.substring(line.lastIndexOf("time=") + 5, line.lastIndexOf("time=") + 16));
                        double total = VideoEditingActivity.this.videoDuration;
                        // Elapsed time over videoDuration as a percentage: 12.34 over 24 gives 51.
                        // With videoDuration 0, the double division gives infinity, which the cast
                        // turns into Integer.MAX_VALUE; if elapsed is also 0, it gives NaN, which
                        // the cast turns into 0.
                        int percent = (int) ((elapsed / total) * 100.0d);
                        String pleaseWait = VideoEditingActivity.this.getResources().getString(R.string.pleasewait);
                        // From 100 % on, only the plain wait text is shown.
                        if (percent >= 100) {
                            VideoEditingActivity.this.progressDialog.setMessage(pleaseWait);
                        } else {
                            VideoEditingActivity.this.progressDialog.setMessage(pleaseWait + percent + "%             ");
                        }
                    }
                    Log.e("VideoEditingActivity", "onProgress: " + line);
                }

                // Each successful FFmpeg run starts the next step of the export chain
                @Override
                public void onSuccess(String output) {
                    Log.e("VideoEditingActivity", "onSuccess: " + output);
                    // Trim done: reverse the trimmed clip next.
                    if (VideoEditingActivity.this.processStep == 0) {
                        VideoEditingActivity.this.processStep = 1;
                        File reverseResult = new File(VideoEditingActivity.this.saveDirectory + "/reverse_result.mp4");
                        if (reverseResult.exists()) {
                            reverseResult.delete();
                        }
                        if (VideoEditingActivity.this.videoView.isPlaying()) {
                            VideoEditingActivity.this.videoView.pause();
                        }
                        // Split on spaces, so saveDirectory must not contain one.
                        String[] reverseCommand = ("-i " + VideoEditingActivity.this.saveDirectory.getPath() + "/trim_result.mp4 -vf reverse -c:v libx264 -preset ultrafast " + reverseResult.getAbsolutePath()).split(" ");
                        Log.e("VideoEditingActivity", "process 1: ");
                        VideoEditingActivity.this.runFfmpeg(reverseCommand);
                    } else {
                        String forwardSpeedResult = "/forward_speed_result.mp4";
                        // Reverse done: change the speed of the forward clip.
                        if (VideoEditingActivity.this.processStep == 1) {
                            VideoEditingActivity.this.processStep = 2;
                            File forwardSpeedFile = new File(VideoEditingActivity.this.saveDirectory + forwardSpeedResult);
                            if (forwardSpeedFile.exists()) {
                                forwardSpeedFile.delete();
                            }
                            if (VideoEditingActivity.this.videoView.isPlaying()) {
                                VideoEditingActivity.this.videoView.pause();
                            }
                            VideoEditingActivity.this.buildForwardSpeedArgs();
                            Log.e("VideoEditingActivity", "process 2: ");
                            VideoEditingActivity.this.runFfmpeg(VideoEditingActivity.this.ffmpegArgs);
                        } else if (VideoEditingActivity.this.processStep == 2) {
                            // Forward speed done; the reverse speed command runs next for every
                            // operation. Operations 1 and 2 loop a single speed result, so they
                            // move to step 4 and skip the join, while 3 and 4 stay at 3 for it.
                            VideoEditingActivity.this.processStep = 3;
                            VideoEditingActivity.this.operation = VideoEditingActivity.this.prefs.preferences.getInt("operation", 0);
                            if (VideoEditingActivity.this.operation == 1 || VideoEditingActivity.this.operation == 2) {
                                VideoEditingActivity.this.processStep = 4;
                            }
                            File reverseSpeedFile = new File(VideoEditingActivity.this.saveDirectory + "/reverse_speed_result.mp4");
                            if (reverseSpeedFile.exists()) {
                                reverseSpeedFile.delete();
                            }
                            if (VideoEditingActivity.this.videoView.isPlaying()) {
                                VideoEditingActivity.this.videoView.pause();
                            }
                            VideoEditingActivity.this.buildReverseSpeedArgs();
                            Log.e("VideoEditingActivity", "process 3: ");
                            VideoEditingActivity.this.runFfmpeg(VideoEditingActivity.this.ffmpegArgs);
                        } else if (VideoEditingActivity.this.processStep == 3) {
                            // Reverse speed done: join both speed results in the order the
                            // operation gives.
                            VideoEditingActivity.this.operation = VideoEditingActivity.this.prefs.preferences.getInt("operation", 0);
                            if (VideoEditingActivity.this.operation == 3) {
                                VideoEditingActivity.this.processStep = 4;
                                File joined = new File(VideoEditingActivity.this.saveDirectory + "/reverse_forward_speed_result.mp4");
                                if (joined.exists()) {
                                    joined.delete();
                                }
                                // Operation 3 lists the reverse part before the forward part, so
                                // the result plays backwards and then forwards.
                                String concatInputInfo = VideoEditingActivity.writeConcatList(new String[]{VideoEditingActivity.this.saveDirectory + "/reverse_speed_result.mp4", VideoEditingActivity.this.saveDirectory + forwardSpeedResult});
                                if (VideoEditingActivity.this.videoView.isPlaying()) {
                                    VideoEditingActivity.this.videoView.pause();
                                }
                                // -c copy joins without re-encoding, which depends on the two
                                // speed outputs sharing codec settings. -safe 0 lets the list hold
                                // absolute paths.
                                String[] joinCommand = ("-f concat -safe 0 -i " + concatInputInfo + " -c copy " + joined.getAbsolutePath()).split(" ");
                                Log.e("VideoEditingActivity", "process 4: ");
                                VideoEditingActivity.this.runFfmpeg(joinCommand);
                            } else if (VideoEditingActivity.this.operation == 4) {
                                // Operation 4 joins the same two files the other way round.
                                VideoEditingActivity.this.processStep = 4;
                                File joined = new File(VideoEditingActivity.this.saveDirectory + "/forward_reverse_speed_result.mp4");
                                if (joined.exists()) {
                                    joined.delete();
                                }
                                String concatInputInfo = VideoEditingActivity.writeConcatList(new String[]{VideoEditingActivity.this.saveDirectory + forwardSpeedResult, VideoEditingActivity.this.saveDirectory + "/reverse_speed_result.mp4"});
                                if (VideoEditingActivity.this.videoView.isPlaying()) {
                                    VideoEditingActivity.this.videoView.pause();
                                }
                                String[] joinCommand = ("-f concat -safe 0 -i " + concatInputInfo + " -c copy " + joined.getAbsolutePath()).split(" ");
                                Log.e("VideoEditingActivity", "process 5: ");
                                VideoEditingActivity.this.runFfmpeg(joinCommand);
                            }
                        } else if (VideoEditingActivity.this.processStep == 4) {
                            // The join or the single speed result is done: repeat the clip into
                            // looping.mp4.
                            VideoEditingActivity.this.processStep = 5;
                            String loopingPath = VideoEditingActivity.this.saveDirectory + "/looping.mp4";
                            VideoEditingActivity.this.operation = VideoEditingActivity.this.prefs.preferences.getInt("operation", 0);
                            // Each operation's clip is the file its earlier steps produced: one
                            // speed result for 1 and 2, a joined file for 3 and 4.
                            String clipPath = "";
                            if (VideoEditingActivity.this.operation == 1) {
                                clipPath = VideoEditingActivity.this.saveDirectory.getPath() + forwardSpeedResult;
                            } else if (VideoEditingActivity.this.operation == 2) {
                                clipPath = VideoEditingActivity.this.saveDirectory.getPath() + "/reverse_speed_result.mp4";
                            } else if (VideoEditingActivity.this.operation == 3) {
                                clipPath = VideoEditingActivity.this.saveDirectory.getPath() + "/reverse_forward_speed_result.mp4";
                            } else if (VideoEditingActivity.this.operation == 4) {
                                clipPath = VideoEditingActivity.this.saveDirectory.getPath() + "/forward_reverse_speed_result.mp4";
                            }
                            String concatList = null;
                            // isradioselectedid is the repeat count 1–4, and the list names the
                            // clip that many times, so a 5 s clip with a count of 3 gives 15 s.
                            // Any other value leaves concatList null, which the command string
                            // turns into the text null.
                            int repeatCount = VideoEditingActivity.this.prefs.preferences.getInt("isradioselectedid", 0);
                            if (repeatCount != 1) {
                                if (repeatCount == 2) {
                                    concatList = VideoEditingActivity.writeConcatList(new String[]{clipPath, clipPath});
                                } else if (repeatCount == 3) {
                                    concatList = VideoEditingActivity.writeConcatList(new String[]{clipPath, clipPath, clipPath});
                                } else if (repeatCount == 4) {
                                    concatList = VideoEditingActivity.writeConcatList(new String[]{clipPath, clipPath, clipPath, clipPath});
                                }
                            } else {
                                concatList = VideoEditingActivity.writeConcatList(new String[]{clipPath});
                            }
                            File loopingFile = new File(loopingPath);
                            if (loopingFile.exists()) {
                                loopingFile.delete();
                            }
                            // Another stream-copy concat; copies of one file always share their
                            // encoding, so it applies here.
                            String[] loopCommand = ("-f concat -safe 0 -i " + concatList + " -c copy " + loopingPath).split(" ");
                            if (VideoEditingActivity.this.videoView.isPlaying()) {
                                VideoEditingActivity.this.videoView.pause();
                            }
                            Log.e("VideoEditingActivity", "process 6: ");
                            VideoEditingActivity.this.runFfmpeg(loopCommand);
                        } else if (VideoEditingActivity.this.processStep == 5) {
                            // Repeat done: the chain ends here unless a song is to be added.
                            VideoEditingActivity.this.processStep = 0;
                            Log.e("VideoEditingActivity", "process 7: ");
                            if (VideoEditingActivity.this.videoView.isPlaying()) {
                                VideoEditingActivity.this.videoView.pause();
                            }
                            VideoEditingActivity.this.progressDialog.dismiss();
                            // Without a song, the istrimactive preference is cleared and the share
                            // screen gets looping.mp4.
                            if (!VideoEditingActivity.this.prefs.preferences.getBoolean("isaudioselected", false)) {
                                VideoEditingActivity.this.prefs.preferences.edit().putBoolean("istrimactive", false).apply();
                                Intent intent = new Intent(VideoEditingActivity.this, ShareVideoActivity.class);
                                intent.putExtra("finalvideo", VideoEditingActivity.this.saveDirectory.getPath() + "/looping.mp4");
                                VideoEditingActivity.this.startActivity(intent);
                                VideoEditingActivity.showInterstitialAd(VideoEditingActivity.this);
                            } else {
                                // With a song, the slice dialog opens only when audio.mp3 exists;
                                // its OK button then sets step 6.
                                if (new File(AppPaths.appDir + "/audio.mp3").exists()) {
                                    VideoEditingActivity.this.showAudioDialog();
                                }
                            }
                        } else if (VideoEditingActivity.this.processStep == 6) {
                            // Song cut done: mux the song onto the looped video.
                            VideoEditingActivity.this.processStep = 7;
                            File audioVideo = new File(VideoEditingActivity.this.saveDirectory + "/audiovideo.mp4");
                            if (audioVideo.exists()) {
                                audioVideo.delete();
                            }
                            File trimmedSong = new File(VideoEditingActivity.this.saveDirectory + "/trimaudio.mp3");
                            if (trimmedSong.exists()) {
                                // -map 0:v:0 takes the video of looping.mp4 and -map 1:a:0 the
                                // audio of the cut song. -c copy keeps both streams as they are,
                                // and -shortest ends at the shorter one, so a 12 s video with a 3
                                // min song gives about 12 s.
                                String[] muxCommand = ("-i " + VideoEditingActivity.this.saveDirectory.getPath() + "/looping.mp4 -i " + trimmedSong.getPath()
                                        + " -strict experimental -vcodec mpeg4 -b 2097152 -c copy -map 0:v:0 -map 1:a:0 -shortest " + audioVideo.getPath()).split(" ");
                                Log.e("VideoEditingActivity", "process 8: ");
                                VideoEditingActivity.this.processStep = 7;
                                VideoEditingActivity.this.runFfmpeg(muxCommand);
                            }
                        } else if (VideoEditingActivity.this.processStep == 7) {
                            // Mux done: reset the chain, clear the trim flag and share
                            // audiovideo.mp4.
                            VideoEditingActivity.this.processStep = 0;
                            VideoEditingActivity.this.progressDialog.dismiss();
                            VideoEditingActivity.this.prefs.preferences.edit().putBoolean("istrimactive", false).apply();
                            Intent intent = new Intent(VideoEditingActivity.this, ShareVideoActivity.class);
                            intent.putExtra("finalvideo", VideoEditingActivity.this.saveDirectory.getPath() + "/audiovideo.mp4");
                            VideoEditingActivity.this.startActivity(intent);
                            VideoEditingActivity.showInterstitialAd(VideoEditingActivity.this);
                        }
                    }
                }

                // Any failed command dismisses the progress dialog, and no further command is
                // started; the next save starts over at step 0.
                @Override
                public void onFailure(String output) {
                    Log.e("VideoEditingActivity", "onFailure: " + output);
                    VideoEditingActivity.this.processStep = 0;
                    VideoEditingActivity.this.progressDialog.dismiss();
                }

                @Override
                public void onFinish() {
                    Log.e("VideoEditingActivity", "onFinish: ");
                }
            });
        } catch (FFmpegCommandAlreadyRunningException unused) {
            // A command started while another is still running does not run; this log line is its
            // only trace, and processStep and the dialog are left as they are.
            Log.e("VideoEditingActivity", "execFFmpegBinary: ");
        }
    }



    /**
     * Polls the song player while the slice dialog is open. It is created with the activity, so
     * its messages run on the main thread.
     */
    public class ProgressHandler extends Handler {
        /**
         * Guards schedule, so repeated calls queue only one message until handleMessage clears the
         * flag.
         */
        public boolean scheduled = false;
        public final VideoEditingActivity activity = VideoEditingActivity.this;
        /**
         * Posted 50 ms after each check while polling continues; its behaviour lives in
         * ProgressTextUpdater.
         */
        public Runnable updateRunnable = new ProgressTextUpdater(this, VideoEditingActivity.this);

        public ProgressHandler() {
        }

        public void schedule() {
            if (!this.scheduled) {
                this.scheduled = true;
                sendEmptyMessage(0);
            }
        }

        @Override
        public void handleMessage(Message message) {
            this.scheduled = false;
            VideoEditingActivity.this.seekBar.setPlayingProgress(VideoEditingActivity.this.mediaPlayer.getCurrentPosition());

            // Before the slice is moved there is no bound to enforce, so polling just continues.
            if (VideoEditingActivity.this.loopState == 0) {
                postDelayed(this.updateRunnable, 50);
            } else if (!VideoEditingActivity.this.mediaPlayer.isPlaying() || VideoEditingActivity.this.mediaPlayer.getCurrentPosition() >= VideoEditingActivity.this.seekBar.getRightProgress()) {
                if (VideoEditingActivity.this.mediaPlayer.isPlaying()) {
                    VideoEditingActivity.this.mediaPlayer.pause();
                    VideoEditingActivity.this.mediaPlayer.seekTo(VideoEditingActivity.this.loopStart);
                    VideoEditingActivity.this.seekBar.setPlayingProgress(VideoEditingActivity.this.seekBar.getLeftProgress());
                    VideoEditingActivity.this.mediaPlayer.start();
                    VideoEditingActivity.this.progressHandler.schedule();
                }
                // The slice is unblocked and redrawn in both cases. When the song was not playing,
                // no further poll is posted here.
                VideoEditingActivity.this.seekBar.setSliceBlocked(false);
                VideoEditingActivity.this.seekBar.refresh();
            } else {
                // Still inside the slice, so poll again in 50 ms.
                postDelayed(this.updateRunnable, 50);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onPause() {
        // Pairs with the registration in onResume.
        unregisterReceiver(this.receiver);
        super.onPause();
    }

    @Override
    public void onResume() {
        // Dismisses any progress dialog still showing, then starts listening for the .USER_ACTION
        // broadcast while the screen is in front.
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
        registerReceiver(this.receiver, new IntentFilter(getPackageName() + ".USER_ACTION"));
        super.onResume();
    }


    /**
     * Deletes cached videos and calls the back dispatcher. super.onBackPressed is not called here.
     */
    @Override
    public void onBackPressed() {
        clearCachedVideos();
        getOnBackPressedDispatcher().onBackPressed();
    }




    /**
     * Opens a full-screen picker that lists the device's songs from MediaStore, most recently
     * modified first, and hands them to AudioListAdapter together with the dialog.
     */
    public void showAudioPicker() {
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setContentView(R.layout.dialog_song1);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        // The layout below then fills the screen.
        wlp.gravity = Gravity.TOP;
        window.setAttributes(wlp);

        // MATCH_PARENT in both directions makes the dialog cover the screen.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        this.audioList = new ArrayList<>();
        Context applicationContext = getApplicationContext();
        ArrayList<AudioItem> list = new ArrayList<>();
        try {
            // A null selection returns every audio row; the projection names the columns that the
            // code below reads by index lookup.
            Cursor cursor = applicationContext.getContentResolver()
                    .query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                            new String[]{"_id", "_data", "_display_name", "_size", "duration", "date_added", "album",
                                    "album_id", "artist", "mime_type"}, null, null, "date_modified desc");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    AudioItem audioItem = new AudioItem();
                    // Only tracks with a known duration whose file still exists are listed
                    if (cursor.getLong(cursor.getColumnIndex("duration")) != 0L) {
                        audioItem.path = cursor.getString(cursor.getColumnIndex("_data"));
                        audioItem.title = cursor.getString(cursor.getColumnIndex("_display_name"));
                        audioItem.album = cursor.getString(cursor.getColumnIndex("album"));
                        // id holds the album id, not the track's own _id.
                        audioItem.id = cursor.getInt(cursor.getColumnIndex("album_id"));
                        if (new File(audioItem.path).exists()) {
                            list.add(audioItem);
                        }
                    }
                }
                cursor.close();
            }
        } catch (Exception e) {
            // A failed query is only printed, and the list keeps whatever rows were read before
            // the failure, possibly none.
            e.printStackTrace();
        }
        // The list is rebuilt each time the picker opens.
        this.audioList = list;

        TextView textView = (TextView) dialog.findViewById(R.id.txtTitle);
        ImageView imageView = (ImageView) dialog.findViewById(R.id.btnSave);
        ((ListView) dialog.findViewById(R.id.audioListView)).setAdapter(new AudioListAdapter(this, this.audioList, dialog));
        textView.setText(R.string.mymusic);

        ((ImageView) dialog.findViewById(R.id.btnBaack)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // The picker's back button only closes the picker.
        dialog.show();

    }


}
