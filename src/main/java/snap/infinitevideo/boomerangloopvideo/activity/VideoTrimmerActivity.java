/*
 * Takes a video path from the launching intent, lets the user choose a segment in the trimmer
 * view, and turns it into forward, reversed and looped clips through a chain of four FFmpeg runs.
 * The shared stage field decides what each run's onSuccess does next: trim to a muted 480-wide
 * clip, reverse it, join reverse plus forward, then join forward plus reverse. Each output is
 * copied to a temp_ file in workDir before the next step, and the last step opens
 * VideoEditingActivity. onCreate loads the FFmpeg binary and copies the mute audio asset, and
 * getPosition starts the chain. The handlers dismiss progressDialog, which onTrimStarted creates,
 * so that dialog must exist before any run ends.
 */
package snap.infinitevideo.boomerangloopvideo.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.util.concurrent.TimeUnit;

import ffmpeg.FFmpeg;
import ffmpeg.FFmpegCommandAlreadyRunningException;
import ffmpeg.FFmpegExecuteResponseHandler;
import ffmpeg.FFmpegNotSupportedException;


import app.listeners.VideoTrimmerFfmpegCallback;

import snap.infinitevideo.boomerangloopvideo.R;
import snap.infinitevideo.boomerangloopvideo.launchera.MyApplication;
import snap.infinitevideo.boomerangloopvideo.launchera.StartActivity;
import snap.infinitevideo.boomerangloopvideo.videotrim.view.K4LVideoTrimmerNew;

import storage.AppPaths;
import storage.PrefsHelper;

import listeners.OnTrimVideoListener;

public class VideoTrimmerActivity extends BaseActivity implements OnTrimVideoListener {

    /**
     * Step counter from 0 to 3 that tells the next onSuccess which command to run; onFailure sets
     * it back to 0 so the chain starts again from the trim.
     */
    public int stage = 0;
    /**
     * Trim bounds as reported by the trimmer view; the code divides them by 1000 to get the
     * seconds it passes to FFmpeg.
     */
    public float startPosition;
    public FFmpeg ffmpeg;
    public float endPosition;
    public String inputVideoPath;
    public String trimmedVideoPath;
    public String reversePath;
    public String reverseForwardPath;
    public String forwardReversePath;
    public PrefsHelper preferenceHelper;
    /**
     * Set first in getPosition from whole seconds, then replaced by the measured duration of the
     * trimmed file once stage 0 succeeds.
     */
    public long durationMillis;
    public File workDir;
    public ProgressDialog progressDialog;
    /**
     * Static, so the view reference is shared by every instance of this activity.
     */
    public static K4LVideoTrimmerNew trimmerView;

    /**
     * Copies the bundled silent audio track into the external files dir, once only: if the file
     * already exists, nothing is read.
     */
    public void copyMuteAudioAsset() {

        File muteAudioFile = new File(MyApplication.externalFilesDir, "muteAudio1.m4a");
        if (!muteAudioFile.exists()) {

            try {
                InputStream inputStream = getAssets().open("audio/muteAudio1.m4a");
                File outputFile = new File(MyApplication.externalFilesDir, "muteAudio1.m4a");
                FileOutputStream fileOutputStream = null;
                try {
                    fileOutputStream = new FileOutputStream(outputFile);

                    // Copies in 1 KB chunks until read returns -1 at end of stream.
                    byte[] buffer = new byte[1024];
                    int length;
                    while ((length = inputStream.read(buffer)) != -1) {
                        fileOutputStream.write(buffer, 0, length);
                    }
                } catch (IOException e) {
                    Log.e("tag", "Failed to copy asset file: muteAudio1.m4a", e);
                    e.printStackTrace();
                    // Removes a partly written file so that the exists check does not skip the
                    // copy on a later call.
                    outputFile.delete();
                } finally {
                    try {
                        if (inputStream != null) inputStream.close();
                        if (fileOutputStream != null) fileOutputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } catch (IOException e) {
                // Reached when the asset itself cannot be opened; in that case no output file was
                // created.
                Log.e("tag", "Failed to copy asset file: muteAudio1.m4a", e);
                e.printStackTrace();
            }
        }
    }

    /**
     * Called by the trimmer view with the chosen bounds; starts the first FFmpeg run, which
     * onSuccess handles as stage 0.
     */
    @Override
    public void getPosition(float startPosition, float endPosition, boolean isFilter) {
        Log.e("VideoTrimmerActivity", "getPosition: ");
        this.startPosition = startPosition;
        this.endPosition = endPosition;
        // Float division, then truncation to whole seconds: start 2500 and end 9800 give 9.8 - 2.5
        // = 7.3, which becomes 7 and then 7000 ms.
        durationMillis = TimeUnit.SECONDS.toMillis((long) (this.endPosition / 1000 - this.startPosition / 1000));
        File file1 = new File(AppPaths.rootPath);
        if (!file1.exists()) {
            file1.mkdirs();
        }
        // The output goes to workDir, not to the rootPath directory created just above.
        trimmedVideoPath = workDir + "/vid_normal.mp4";
        File file = new File(trimmedVideoPath);
        if (file.exists()) {
            file.delete();
        }
        File muteAudioFile = new File(MyApplication.externalFilesDir, "muteAudio1.m4a");
        Log.d("videoInputPath...", "videoInputPath");
        Log.d("Before execFFmpegBinary", "execFFmpegBinary");
        // -ss before -i seeks the input, and -t sets the length in seconds, so bounds 2500 and
        // 9800 give -ss 2.5 -t 7.3. The mute file is a second input and volume=0.0 silences the
        // audio. scale=480:-2 sets the width to 480 and picks an even height that keeps the aspect
        // ratio.
        runFFmpeg(new String[]{"-ss", startPosition / 1000 + "", "-y", "-i", inputVideoPath, "-i", muteAudioFile.getPath(), "-t", (endPosition - startPosition) / 1000 + "", "-strict", "experimental", "-af", "volume=0.0", "-filter:v", "scale=480:-2", "-c:v", "libx264", "-preset", "ultrafast", trimmedVideoPath});
        // Called as soon as runFFmpeg returns, not from a success handler.
        clearCachedVideos();
    }

    /**
     * Builds a dialog that cannot be cancelled; only the failure handler or the final success step
     * dismisses it.
     */
    @Override
    public void onTrimStarted() {
        Log.e("VideoTrimmerActivity", "onTrimStarted: ");
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.pleasewait));
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Fullscreen flags are set before super.onCreate and setContentView so that the first
        // layout already uses them.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videotrimmer);
        FrameLayout adMobView = (FrameLayout) findViewById(R.id.adMobView);
        // The banner loads only when an ad model has been fetched and its flag equals 1.
        if (StartActivity.adModel != null && StartActivity.adModel.getIsfbEnable() == 1) {
            MyApplication.loadBanner((Context) this, adMobView, StartActivity.adModel.getFbBanner());
        }
        preferenceHelper = new PrefsHelper(this);

        // Without extras, inputVideoPath stays null and that null is passed to Uri.parse below.
        if (getIntent().getExtras() != null) {
            inputVideoPath = getIntent().getExtras().getString("VideoPath");
        }
        trimmerView = (K4LVideoTrimmerNew) findViewById(R.id.videotrimmer);
        if (trimmerView != null) {
            trimmerView.setMaxDuration(10);
            trimmerView.setOnTrimVideoListener(this);
            trimmerView.setVideoUri(Uri.parse(inputVideoPath), getApplicationContext());
            trimmerView.setVideoInformationVisibility(true);
        }
        // Every intermediate and temp_ video is written to this directory.
        workDir = new File(MyApplication.externalFilesDir.getPath());
        if (!workDir.exists()) {
            workDir.mkdirs();
        }
        // The field is always null on a fresh activity, so the shared instance is fetched here
        // before the binary is loaded.
        try {
            if (ffmpeg == null) {
                Log.d("VideoTrimmerActivity", "ffmpeg : null");
                ffmpeg = FFmpeg.getInstance(this);
            }
            ffmpeg.loadBinary(new VideoTrimmerFfmpegCallback(this));
        } catch (FFmpegNotSupportedException e) {
            Toast.makeText(this, "Unsuport FFMPEG", Toast.LENGTH_SHORT).show();
        } catch (Exception e2) {
            Log.d("VideoTrimmerActivity", "EXception not supported :" + e2);
        }

        copyMuteAudioAsset();

        // These keys are reset to their starting values every time the activity is created, so
        // choices from an earlier session do not carry over.
        preferenceHelper.preferences.edit().putInt("forwardspeed", 60).apply();
        preferenceHelper.preferences.edit().putInt("reversespeed", 60).apply();

        preferenceHelper.preferences.edit().putFloat("fspeed", 1.5f).apply();
        preferenceHelper.preferences.edit().putFloat("rspeed", 1.5f).apply();


        preferenceHelper.preferences.edit().putString("trimstartposition", "00:00:00").apply();

        preferenceHelper.preferences.edit().putInt("isradioselectedid", 3).apply();

        preferenceHelper.preferences.edit().putBoolean("istrimactive", false).apply();

        preferenceHelper.preferences.getBoolean("isaudioselected", false);

        preferenceHelper.preferences.edit().putString("selectedaudiopath", "").apply();

    }

    // Writes an FFmpeg concat list file; returns its path, "/" on a write error or null if it can't be created.
    public static String createConcatListFile(String[] filePaths) {
        // Each path becomes one line in FFmpeg's concat format: paths a and b give the lines file
        // 'a' and file 'b'. The list goes to a new file in the default temp directory.
        File listFile;
        BufferedWriter writer;
        try {
            listFile = File.createTempFile("ffmpeg-list", ".txt");
            writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(listFile)));
        } catch (Throwable throwable) {
            return null;
        }
        try {
            for (String path : filePaths) {
                writer.write("file '" + path + "'\n");
                Log.d("VideoTrimmerActivity", "Writing to list file: file '" + path + "'");
            }
            writer.close();
            Log.d("VideoTrimmerActivity", "Wrote list file to " + listFile.getAbsolutePath());
            return listFile.getAbsolutePath();
        } catch (IOException exception) {
            exception.printStackTrace();
            return "/";
        } catch (Throwable throwable) {
            // For errors that are not IOExceptions, the writer is closed before null is returned.
            try {
                writer.close();
            } catch (IOException exception) {
                exception.printStackTrace();
            }
            return null;
        }
    }


    /**
     * Registers a new handler for each command. onSuccess starts the next command by calling this
     * method again, which forms the chain. If a command is already running, the exception is only
     * logged, and none of the handlers below run for this call.
     */
    public void runFFmpeg(String[] command) {
        Log.d("execFFmpegBinary", "command");
        try {
            ffmpeg.execute(command, new FFmpegExecuteResponseHandler() {
                @Override
                public void onFinish() {
                    Log.e("VideoTrimmerActivity", "onFinish: ");
                }

                @Override
                public void onFailure(String s) {
                    Log.e("VideoTrimmerActivity", "onFailure: " + s);
                    Log.d("onFailure", "onFailure");
                    // Resets the chain so the next getPosition call starts over at the trim step.
                    stage = 0;
                    progressDialog.dismiss();
                }

                @Override
                public void onProgress(String s) {
                    // Only output lines that carry a time= progress marker touch the dialog; every
                    // line is logged.
                    if (s.contains("time=")) {
                        Log.d("onProgress", "onProgress");
                        progressDialog.setMessage(getResources().getString(R.string.pleasewait));
                    }
                    Log.e("VideoTrimmerActivity", "onProgress: " + s);
                }

                @Override
                public void onSuccess(String s) {
                    Log.d("onSuccess", "onSuccess");
                    Log.e("VideoTrimmerActivity", "onSuccess: " + s);
                    // Stage 0 finished, so trimmedVideoPath now holds the trimmed clip.
                    if (stage == 0) {
                        stage = 1;
                        reversePath = workDir + "/vid_reverse.mp4";
                        File file2 = new File(reversePath);
                        if (file2.exists()) {
                            file2.delete();
                        }

                        try {
                            // Copy failures are only printed; the chain goes on with the original
                            // file.
                            BaseActivity.copyFile(new File(trimmedVideoPath), new File(workDir.getPath() + "/temp_vid_normal.mp4"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                        retriever.setDataSource(getApplicationContext(), Uri.fromFile(new File(trimmedVideoPath)));
                        // The duration metadata is in milliseconds and comes from the actual
                        // encoded file, not from the slider bounds.
                        durationMillis = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                        try {
                            retriever.release();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // The command is one string split on single spaces into FFmpeg arguments;
                        // -vf reverse plays the frames backwards.
                        runFFmpeg(("-i " + trimmedVideoPath + " -vf reverse -c:v libx264 -preset ultrafast " + reversePath).split(" "));
                    } else if (stage == 1) {
                        stage = 2;
                        reverseForwardPath = workDir + "/vid_revfor.mp4";
                        File file2 = new File(reverseForwardPath);
                        if (file2.exists()) {
                            file2.delete();
                        }


                        try {
                            BaseActivity.copyFile(new File(reversePath), new File(workDir.getPath() + "/temp_vid_reverse.mp4"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Reverse comes first, then forward. -safe 0 lets the list hold absolute
                        // paths, and -c copy joins the streams without re-encoding.
                        runFFmpeg(("-f concat -safe 0 -i " + createConcatListFile(new String[]{reversePath, trimmedVideoPath}) + " -c copy " + reverseForwardPath).split(" "));
                    } else if (stage == 2) {
                        stage = 3;
                        forwardReversePath = workDir + "/vid_forrev.mp4";
                        File file2 = new File(forwardReversePath);
                        if (file2.exists()) {
                            file2.delete();
                        }

                        try {
                            BaseActivity.copyFile(new File(reverseForwardPath), new File(workDir.getPath() + "/temp_vid_revfor.mp4"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Same join as stage 1 but with forward first, then reverse, written to a
                        // separate file.
                        runFFmpeg(("-f concat -safe 0 -i " + createConcatListFile(new String[]{trimmedVideoPath, reversePath}) + " -c copy " + forwardReversePath).split(" "));

                    } else if (stage == 3) {
                        // The last step starts no command and leaves stage at 3; it only makes the
                        // backup copy and leaves the screen.
                        try {
                            BaseActivity.copyFile(new File(forwardReversePath), new File(workDir.getPath() + "/temp_vid_forrev.mp4"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        progressDialog.dismiss();
                        // Opens the editing screen and closes this one so that Back does not
                        // return to the trimmer.
                        startActivity(new Intent(VideoTrimmerActivity.this, VideoEditingActivity.class));
                        finish();
                    }
                }

                @Override
                public void onStart() {
                    Log.d("onStart", "onStart");
                    Log.e("VideoTrimmerActivity", "onStart: ");
                }

            });
        } catch (FFmpegCommandAlreadyRunningException e2) {
            Log.e("VideoTrimmerActivity", "execFFmpegBinary: ");
        }
    }

    /**
     * Cancel from the trimmer view is treated as a back press.
     */
    @Override
    public void cancelAction() {
        Log.e("VideoTrimmerActivity", "cancelAction: ");
        onBackPressed();
    }
}
