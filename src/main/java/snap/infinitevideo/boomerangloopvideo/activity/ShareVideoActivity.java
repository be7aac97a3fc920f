/*
 * Plays a finished video from the path in the starting intent's "finalvideo" extra and lets the
 * user save a copy or send it to another app. onCreate sets up the views, the click handler and
 * the playback and seek listener objects, and loads an interstitial and a native banner only when
 * the ad config turns them on. The save button goes through saveVideo, which shows a progress
 * dialog and starts SaveVideoTask. The task copies the file in the background, then closes the
 * dialog, updates saveStarted and changes the button. Each share button goes through onClick to a
 * method that sends the video to an installed target or opens the target's store page.
 */
package snap.infinitevideo.boomerangloopvideo.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.facebook.ads.InterstitialAd;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import app.listeners.InterstitialAdHandler;
import app.listeners.SeekBarChangeListener;
import app.listeners.VideoCompletionListener;
import app.listeners.VideoPreparedListener;

import snap.infinitevideo.boomerangloopvideo.R;
import snap.infinitevideo.boomerangloopvideo.launchera.MyApplication;
import snap.infinitevideo.boomerangloopvideo.launchera.StartActivity;
import storage.AppPaths;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

public class ShareVideoActivity extends BaseActivity implements View.OnClickListener
{
    public ImageView backButton;
    public ProgressDialog progressDialog;
    /**
     * Stays null when the intent has no extras, so playback, saving and sharing all start from a
     * null path.
     */
    public String videoPath;
    public InterstitialAd interstitialAd;

    public RelativeLayout surfaceLayout;
    public VideoView videoView;
    public ImageView facebookButton, instagramButton, whatsappButton, moreButton;
    public TextView saveButton;
    public SeekBar seekBar;
    public TextView totalTimeText, currentTimeText,titleText;
    /**
     * Shows the position as mm:ss and moves the seek bar, then posts itself again after 100 ms, so
     * it keeps running until something removes it from handler. For example, 75500 ms gives
     * toMinutes 1 and toSeconds 75, and 75 % 60 is 15, so the text is "01:15". The seek bar gets
     * raw milliseconds, so its max must also be in milliseconds for the thumb to match.
     */
    public Runnable progressUpdater = new Runnable() {
        public void run() {
            int currentPosition = videoView.getCurrentPosition();
            String positionText = String.format("%02d:%02d", ((int) TimeUnit.MILLISECONDS.toMinutes(currentPosition)) % 60, ((int) TimeUnit.MILLISECONDS.toSeconds(currentPosition)) % 60);
            currentTimeText.setText(positionText);
            seekBar.setProgress(currentPosition);
            handler.postDelayed(this, 100);
        }
    };
    /**
     * Created while the activity is built, so it uses the main thread's looper and progressUpdater
     * runs on the UI thread.
     */
    public Handler handler = new Handler();
    /**
     * Loads only when an ad object exists and is not yet loaded, so an ad that is ready is not
     * fetched again.
     */
    public static void loadInterstitialAd(ShareVideoActivity ShareVideoActivity) {
        if (ShareVideoActivity.interstitialAd != null && !ShareVideoActivity.interstitialAd.isAdLoaded()) {
            ShareVideoActivity.interstitialAd.loadAd();
        }
    }
    /**
     * The interstitial is shown after the next screen is started and this one finished, so it
     * appears over the next screen.
     */
    @Override
    public void onBackPressed() {
        ResourceCleaner.clear();
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
        // super is not called; the screen finishes itself, as its work files are gone.
        finish();
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        }
    }

    @Override
    @SuppressLint({"WrongConstant"})
    public void onCreate(Bundle bundle)
    {
        // The full-screen flag is set before super.onCreate and setContentView, so the window has
        // it before the content is laid out.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(bundle);
        setContentView((int) R.layout.activity_share);
        // The two ifs need both a non-null ad config and isfbEnable equal to 1. Otherwise
        // interstitialAd stays null and the null checks in onBackPressed and loadInterstitialAd
        // skip all ad work.
        if(StartActivity.adModel!=null)
        if(StartActivity.adModel.getIsfbEnable()==1) {
            // On a new activity interstitialAd is still null here, so this branch builds the ad
            // and sets the InterstitialAdHandler listener, which gets a reference to this
            // activity.
            if (interstitialAd == null || !interstitialAd.isAdLoaded()) {
                interstitialAd = new InterstitialAd(this, StartActivity.adModel.getFbInter());
                InterstitialAdHandler interstitialAdListener = new InterstitialAdHandler(this);
                interstitialAd.setAdListener(interstitialAdListener);
            }
            if (interstitialAd != null && !interstitialAd.isAdLoaded()) {

                interstitialAd.loadAd();
            }

            MyApplication.loadNativeBannerAd(this, (FrameLayout) findViewById(R.id.adMobView), StartActivity.adModel.getFbNativeBanner());
        }
        // id 0 matches no view, so this lookup yields null and is never used
        backButton = (ImageView) findViewById(R.id.btnBaack);
        titleText=(TextView) findViewById(R.id.txtTitle) ;
        saveButton = (TextView) findViewById(R.id.saveed);
        surfaceLayout = (RelativeLayout) findViewById(R.id.layout_surface_view);
        videoView = (VideoView) findViewById(R.id.videoview);
        facebookButton = (ImageView) findViewById(R.id.facebook_btn);
        instagramButton = (ImageView) findViewById(R.id.instagram_btn);
        whatsappButton = (ImageView) findViewById(R.id.whatsapp_btn);
        moreButton = (ImageView) findViewById(R.id.iv_more);
        seekBar = (SeekBar) findViewById(R.id.seekbar);
        totalTimeText = (TextView) findViewById(R.id.txtTotalTime);
        currentTimeText = (TextView) findViewById(R.id.txtCurrentTime);
        applyFontToViews((ViewGroup) findViewById(16908290));
        titleText.setText(R.string.sharevideo);
        backButton.setOnClickListener(this);
        facebookButton.setOnClickListener(this);
        instagramButton.setOnClickListener(this);
        whatsappButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        // Reads the path only when extras exist; a missing key also leaves videoPath null.
        if (getIntent().getExtras()!=null){
            videoPath =getIntent().getExtras().getString("finalvideo");
        }
        videoView.setVideoPath(videoPath);
        // Each listener object gets this activity, so it can reach the public fields such as
        // videoView, seekBar, handler and progressUpdater.
        videoView.setOnPreparedListener(new VideoPreparedListener(this));
        videoView.setOnCompletionListener(new VideoCompletionListener(this));
        seekBar.setOnSeekBarChangeListener(new SeekBarChangeListener(this));
    }

    /**
     * Shows a spinner dialog that can't be cancelled, so the screen is blocked until the task's
     * onPostExecute closes it.
     */
    public final void saveVideo(View view) {
        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setMessage(getResources().getString(R.string.savevideo));
        this.progressDialog.setProgressStyle(0);
        this.progressDialog.setCancelable(false);
        // mutate gives this drawable its own state, so the accent tint doesn't change the shared
        // drawable that other progress bars use.
        Drawable indeterminanteProgressBarDrawable= new ProgressBar(this).getIndeterminateDrawable().mutate();
        indeterminanteProgressBarDrawable.setColorFilter(ContextCompat.getColor(this, R.color.colorAccent), PorterDuff.Mode.SRC_IN);
        this.progressDialog.setIndeterminateDrawable(indeterminanteProgressBarDrawable);
        this.progressDialog.show();
        // mkdir creates only the last folder level. The task later calls mkdirs as well, so it
        // still works when parent folders are missing.
        saveDirectory = new File(AppPaths.outputFolder);
        if (!this.saveDirectory.exists()) {
            this.saveDirectory.mkdir();
        }
        // saveStarted is set to 1 once and reset only by a failed copy, so only the first
        // successful tap copies the file. Later taps close the dialog and show
        // "File Already Saved".
        if (this.saveStarted == 0) {
            this.saveStarted = 1;
            // The single empty string passed to execute is ignored. The task takes its input path
            // and Snackbar anchor from its constructor.
            new SaveVideoTask(this.videoPath,view).execute(new String[] {""});
            return;
        }
        this.progressDialog.dismiss();
        Snackbar.make(view, "File Already Saved", Snackbar.LENGTH_LONG).show();
    }
    /**
     * Copies the video to a new file in the output folder and registers it in MediaStore. It
     * reports false when the copy fails, and onPostExecute then lets the user try again.
     */
    public class SaveVideoTask extends AsyncTask<String, Void, Boolean> {
        /**
         * Set inside doInBackground to the new file's path, and used there for the MediaStore row.
         */
        public String outputPath;

        public String inputPath;
        public View anchorView;

        public SaveVideoTask(String inputPath, View anchorView) {
            this.inputPath = inputPath;
            this.anchorView = anchorView;
        }

        @Override
        public Boolean doInBackground(String... strings) {
            try {
                // The input is opened first, so a missing file or a null path fails before any
                // output file is created. A null path throws NullPointerException, which the catch
                // below turns into false.
                FileInputStream fileInputStream = new FileInputStream(this.inputPath);

                // The current time in milliseconds gives each save its own file name, in the form
                // Vid_<millis>.mp4.
                String milliseconds = String.valueOf(new Date().getTime());
                File targetFile = new File(AppPaths.outputFolder);
                if (!targetFile.exists()) {
                    targetFile.mkdirs();
                }
                this.outputPath = targetFile + "/Vid_" + milliseconds + ".mp4";
                FileOutputStream fileOutputStream = new FileOutputStream(this.outputPath);
                // Copies in chunks of up to 1024 bytes until read returns -1 at the end. For
                // example, a 2500-byte file gives reads of 1024, 1024 and 452, so three writes,
                // and then the loop stops.
                byte[] byteArrayBuffer = new byte[1024];
                while (true) {
                    int i = fileInputStream.read(byteArrayBuffer);
                    if (i <= 0) {
                        break;
                    }
                    fileOutputStream.write(byteArrayBuffer, 0, i);
                }
                fileInputStream.close();
                fileOutputStream.close();
                // Adds a row with the time taken, the mime type and the file path in the "_data"
                // column. This lets media apps find the copy without a separate scan.
                ContentValues contentValues = new ContentValues();
                contentValues.put("datetaken", Long.valueOf(System.currentTimeMillis()));
                contentValues.put("mime_type", "video/*");
                contentValues.put("_data", this.outputPath);
                getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues);
            } catch (Exception exception) {
                exception.printStackTrace();
                return false;
            }
            return true;
        }

        @Override
        public void onPostExecute(Boolean bool) {
            // Runs on the UI thread, and closes the dialog first whatever the result.
            progressDialog.dismiss();
            super.onPostExecute(bool);
            if (!bool) {
                // Going back to 0 lets the next tap on save start a new copy.
                saveStarted = 0;
                Snackbar.make(this.anchorView, "File Not Saved", Snackbar.LENGTH_LONG).show();
                return;
            }
            // Disabling the button stops further taps from reaching saveVideo after a successful
            // save.
            saveButton.setEnabled(false);
            saveButton.setBackgroundResource(R.drawable.bg_unselected);
            saveButton.setText("Saved!");
            Snackbar.make(this.anchorView, "File Saved", Snackbar.LENGTH_LONG).show();
        }
    }
    /**
     * 0 means no save has started or the last one failed. 1 means a copy is running or has
     * succeeded.
     */
    public int saveStarted = 0;
    public File saveDirectory;
    @SuppressLint({"WrongConstant"})
    public void shareToFacebook() {
        // A null launch intent means the package isn't installed or has no launcher activity, and
        // in that case the user is sent to its store page.
        if (getPackageManager().getLaunchIntentForPackage("com.facebook.katana") != null) {
            try {
                // The scan runs asynchronously. Its callback receives the content Uri for the
                // file, which becomes the shared stream, so the send intent starts only after the
                // scan completes.
                MediaScannerConnection.scanFile(getApplicationContext(), new String[] {this.videoPath}, null, new MediaScannerConnection.OnScanCompletedListener() {
                    @SuppressLint({"WrongConstant"})
                    public void onScanCompleted(String path, Uri uri) {
                        Intent intent = new Intent("android.intent.action.SEND");
                        intent.setType("video/*");
                        intent.setPackage("com.facebook.katana");
                        intent.putExtra("android.intent.extra.STREAM", uri);
                        // Opens the target in its own document task.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                        ShareVideoActivity.this.startActivity(intent);
                    }
                });
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        } else {
            try {
                // The market: scheme opens the store listing. NEW_TASK lets it run in its own
                // task, and if no app handles the link, the ActivityNotFoundException is caught
                // and printed.
                Intent intent = new Intent("android.intent.action.VIEW");
                try {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setData(Uri.parse("market://details?id=com.facebook.katana"));
                    startActivity(intent);
                } catch (ActivityNotFoundException activityNotFoundException) {
                    activityNotFoundException.printStackTrace();
                }
            } catch (ActivityNotFoundException activityNotFoundException2) {
                activityNotFoundException2.printStackTrace();
            }
        }
    }

    @SuppressLint({"WrongConstant"})public void shareToInstagram() {
        if (getPackageManager().getLaunchIntentForPackage("com.instagram.android") != null) {
            try {
                // Unlike the other targets, the stream Uri comes from the FileProvider without a
                // media scan, with a grant to read it.
                Uri videoUri = FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(this.videoPath));
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setAction("android.intent.action.SEND");
                intent.setType("video/mp4");
                intent.putExtra("android.intent.extra.STREAM", videoUri);
                intent.setPackage("com.instagram.android");
                startActivity(intent);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        } else {
            try {
                Intent storeIntent = new Intent("android.intent.action.VIEW");
                try {
                    storeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    storeIntent.setData(Uri.parse("market://details?id=com.instagram.android"));
                    startActivity(storeIntent);
                } catch (ActivityNotFoundException activityNotFoundException) {
                    activityNotFoundException.printStackTrace();
                }
            } catch (ActivityNotFoundException activityNotFoundException2) {
                activityNotFoundException2.printStackTrace();
            }
        }
    }

    public void shareToChooser() {
        try {
            MediaScannerConnection.scanFile(getApplicationContext(), new String[] {this.videoPath}, null, new MediaScannerConnection.OnScanCompletedListener() {
                @SuppressLint({"WrongConstant"})
                public void onScanCompleted(String path, Uri uri) {
                    Intent intent = new Intent("android.intent.action.SEND");
                    intent.setType("video/*");
                    intent.putExtra("android.intent.extra.STREAM", uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                    ShareVideoActivity.this.startActivity(Intent.createChooser(intent, "Share Video"));
                }
            });
        } catch (ActivityNotFoundException activityNotFoundException) {
            activityNotFoundException.printStackTrace();
        }
    }

    @SuppressLint({"WrongConstant"})
    public void shareToWhatsApp() {
        // Both launch intents are looked up first. The first package is preferred, the second is
        // the fallback, and when neither is installed the store page for the first one opens.
        PackageManager packageManager = getPackageManager();
        Intent whatsAppIntent = packageManager.getLaunchIntentForPackage("com.whatsapp");
        Intent whatsAppBusinessIntent = getApplicationContext().getPackageManager().getLaunchIntentForPackage("com.whatsapp.w4b");
        if (whatsAppIntent != null) {
            try {
                MediaScannerConnection.scanFile(getApplicationContext(), new String[] {this.videoPath}, null, new MediaScannerConnection.OnScanCompletedListener() {
                    @SuppressLint({"WrongConstant"})
                    public void onScanCompleted(String path, Uri uri) {
                        Intent intent = new Intent("android.intent.action.SEND");
                        intent.setType("video/*");
                        intent.setPackage("com.whatsapp");
                        intent.putExtra("android.intent.extra.STREAM", uri);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                        ShareVideoActivity.this.startActivity(intent);
                    }
                });
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        } else if (whatsAppBusinessIntent != null) {
            try {
                MediaScannerConnection.scanFile(getApplicationContext(), new String[] {this.videoPath}, null, new MediaScannerConnection.OnScanCompletedListener() {
                    @SuppressLint({"WrongConstant"})
                    public void onScanCompleted(String path, Uri uri) {
                        Intent intent = new Intent("android.intent.action.SEND");
                        intent.setType("video/*");
                        intent.setPackage("com.whatsapp.w4b");
                        intent.putExtra("android.intent.extra.STREAM", uri);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                        ShareVideoActivity.this.startActivity(intent);
                    }
                });
            } catch (Exception exception2) {
                exception2.printStackTrace();
            }
        } else {
            try {
                Intent storeIntent = new Intent("android.intent.action.VIEW");
                try {
                    storeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    storeIntent.setData(Uri.parse("market://details?id=com.whatsapp"));
                    startActivity(storeIntent);
                } catch (ActivityNotFoundException activityNotFoundException) {
                    activityNotFoundException.printStackTrace();
                }
            } catch (ActivityNotFoundException activityNotFoundException2) {
                activityNotFoundException2.printStackTrace();
            }
        }
    }


    @Override
    public void onClick(View view) {
        // Dispatches on the view id and ignores ids that don't match. The back button goes through
        // onBackPressed, so it gets the same cleanup, navigation and ad as the system back key.
        switch (view.getId()) {
            case R.id.btnBaack:
                onBackPressed();
                return;
            case R.id.facebook_btn:
                    shareToFacebook();
                return;
            case R.id.instagram_btn:
                    shareToInstagram();
                return;
            case R.id.iv_more:
                    shareToChooser();
                return;
            case R.id.saveed:
                saveVideo(view);
                return;
            case R.id.whatsapp_btn:
                    shareToWhatsApp();
                return;
            default:
                return;
        }
    }
}
