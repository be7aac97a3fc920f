/*
 * Base for the app's screens. onCreate loads the Raleway font, which applyFontToViews then pushes
 * onto every TextView in a tree. Static helpers copy files or directory trees and create folders.
 * Instance helpers delete cached videos or a file by path. It also checks the camera permission
 * and requests the camera, storage and audio set under permissionRequestCode, so a subclass's
 * onRequestPermissionsResult can match the reply. populateNativeAd binds an AdMob unified native
 * ad into its view. MainActivity calls applyFontToViews after setContentView and after
 * super.onCreate has set font.
 */
package snap.infinitevideo.boomerangloopvideo.activity;

import android.content.ActivityNotFoundException;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import snap.infinitevideo.boomerangloopvideo.R;
import com.google.android.gms.ads.internal.NativeAdWithAssets;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;

public class BaseActivity extends AppCompatActivity {

    /**
     * Regular Raleway face created in onCreate; applyFontToViews relies on it being set first.
     */
    public Typeface font;
    /**
     * Request code sent with every permission request; MainActivity ignores results that carry any
     * other code.
     */
    public int permissionRequestCode = 23;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only touches the default shared preferences; the returned object is not kept.
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        font = Typeface.createFromAsset(getAssets(), "fonts/Raleway-Regular.ttf");
        Typeface.createFromAsset(getAssets(), "fonts/Raleway-Bold.ttf");

    }


    /**
     * Copies a file or a directory tree. For a directory, targetDir is the parent in which a
     * folder of the same name is created; copyFile is called for each child with that folder as
     * target, and the folder is returned. For a file, targetDir is the destination file itself; it
     * is created if absent, filled and returned.
     */
    public static File copyFile(File source, File targetDir) throws Exception {
        FileChannel inChannel = null;
        FileChannel outChannel = null;
        try {
            if (source.isDirectory()) {
                // A directory copied onto its own path is rejected; the catch below turns this
                // into the generic copy error.
                if (source.getPath().equals(targetDir.getPath())) {
                    throw new Exception();
                }
                File folder = createDirectory(targetDir, source.getName());
                // listFiles returns null for an unreadable directory; the resulting
                // NullPointerException becomes the same "Error copying" exception.
                for (File childFile : source.listFiles()) {
                    copyFile(childFile, folder);
                }
                targetDir = folder;
            } else {
                targetDir.createNewFile();
                inChannel = new FileInputStream(source).getChannel();
                outChannel = new FileOutputStream(targetDir).getChannel();
                inChannel.transferTo(0, inChannel.size(), outChannel);
            }
            return targetDir;
        } catch (Exception e) {
            // Every failure, including one from a nested call, is replaced by a message naming
            // only this source, and the original exception is not attached.
            throw new Exception(String.format("Error copying %s", new Object[]{source.getName()}));
        } finally {
            // Closing in finally releases the channels whether the transfer succeeded or threw.
            if (inChannel != null) inChannel.close();
            if (outChannel != null) outChannel.close();
        }
    }


    /**
     * mkdirs also creates missing parents. A false result with an existing folder means it was
     * already there, so calling createDirectory(dir, "clips") twice throws "clips already exists"
     * the second time instead of reusing the folder.
     */
    public static File createDirectory(File parent, String name) throws Exception {
        File folder = new File(parent, name);
        if (folder.mkdirs()) {
            return folder;
        } else if (folder.exists()) {
            throw new Exception(String.format("%s already exists", new Object[]{name}));
        } else {
            throw new Exception(String.format("Error creating %s", new Object[]{name}));
        }
    }


    /**
     * Checks the four cached outputs in the order normal, reverse, reverse-forward,
     * forward-reverse and deletes only the first one found, so removing all four takes up to four
     * calls. Every path, including the catch, returns false.
     */
    public boolean clearCachedVideos() {
        try {
            File original = new File(this.getCacheDir().getPath() + "/vid_normal.mp4");
            File reverse = new File(this.getCacheDir().getPath() + "/vid_reverse.mp4");
            File reverse_forward = new File(this.getCacheDir().getPath() + "/vid_revfor.mp4");
            File forward_reverse = new File(this.getCacheDir().getPath() + "/vid_forrev.mp4");
            if (original.exists()) {
                original.delete();
                return false;
            } else if (reverse.exists()) {
                reverse.delete();
                return false;
            } else if (reverse_forward.exists()) {
                reverse_forward.delete();
                return false;
            } else {
                if (forward_reverse.exists()) {
                    forward_reverse.delete();
                }
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 0 is PackageManager.PERMISSION_GRANTED; only CAMERA is checked, not the storage or audio
     * grants.
     */
    public boolean hasCameraPermission() {
        return ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") == 0;
    }

    public void requestCameraPermissions() {
        // Whatever shouldShowRequestPermissionRationale returns, both branches request the same
        // four permissions with permissionRequestCode, and the answer arrives in
        // onRequestPermissionsResult.
        boolean neverAskAgain = ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.CAMERA");
        try {
            if (neverAskAgain) {
                ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA", "android.permission.RECORD_AUDIO"}, this.permissionRequestCode);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA", "android.permission.RECORD_AUDIO"}, this.permissionRequestCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Walks the view tree depth first and sets font on every TextView, which includes subclasses
     * such as Button. An error in a nested group, including OutOfMemoryError or StackOverflowError
     * from deep trees, is printed. The rest of that subtree is skipped, while its siblings are
     * still processed.
     */
    public void applyFontToViews(ViewGroup v) {
        for (int i = 0; i < v.getChildCount(); i++) {
            View child = v.getChildAt(i);
            if (child instanceof ViewGroup) {
                try {
                    applyFontToViews((ViewGroup) child);
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                } catch (ArrayIndexOutOfBoundsException ae) {
                    ae.printStackTrace();
                } catch (ActivityNotFoundException e2) {
                    e2.printStackTrace();
                } catch (Resources.NotFoundException e3) {
                    e3.printStackTrace();
                } catch (NullPointerException e4) {
                    e4.printStackTrace();
                } catch (StackOverflowError se) {
                    se.printStackTrace();
                }
            } else if (child instanceof TextView) {
                try {
                    ((TextView) child).setTypeface(font);
                } catch (Exception e5) {
                    e5.printStackTrace();
                }
            }
        }
    }

    /**
     * Overrides Context.deleteFile to take a full path instead of a private file name. An empty
     * string is logged and skipped, and a missing file is skipped without notice. A null path ends
     * in the catch block. The method returns false whether or not anything was deleted.
     */
    @Override
    public boolean deleteFile(String path) {
        try {
            if (path.equals("")) {
                Log.e("BaseActivity", "deleteFile: null path but valid");
                return false;
            }
            File f = new File(path);
            if (f.exists()) {
                f.delete();
            }
            Log.e("BaseActivity", "deleteFile: " + path);
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Registers each asset view from the layout with adView, fills the views from nativeAd, then
     * attaches the ad and records an impression. The layout must hold all nine ids with the
     * expected view types (MediaView, TextViews, a Button, an ImageView and a RatingBar), or a
     * cast fails.
     */
    public final void populateNativeAd(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {

        adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        // Optional assets are hidden when the ad does not provide them.
        if (nativeAd.getBody() == null) {
            // Missing text assets use INVISIBLE, which keeps their space in the layout; the icon
            // below uses GONE, which collapses it.
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        // The cast throws ClassCastException for any ad that is not a NativeAdWithAssets.
        NativeAdWithAssets adWithAssets = (NativeAdWithAssets) nativeAd;

        if (adWithAssets.icon == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {

            ((ImageView) adView.getIconView()).setImageDrawable(adWithAssets.icon.drawable);


            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // Runs only after every asset view has been registered and filled; the impression is then
        // recorded right away rather than when the view is shown.
        adView.setNativeAd(nativeAd);

        nativeAd.recordImpression();
    }
}
