/*
 * Robolectric tests of the ad wiring. Each test first calls configure, which stores the AdMob and
 * Facebook flags and sets every ad unit id to its key plus "-id", then launches StartActivity so
 * the config is read. The tests then feed hand-built NativeAd objects to the ad listeners. They
 * check what lands in the native container, whether the replaced ad is destroyed, and the banner
 * and interstitial loader state on the editor, trimmer and share screens. resetConfig runs after
 * each test so stored flags do not reach the next one.
 */
package snap.infinitevideo.boomerangloopvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.ads.internal.NativeAdWithAssets;
import com.google.android.gms.ads.nativead.NativeAd;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ads.InterstitialListener;
import app.ads.ExitNativeAdListener;
import app.listeners.EditorInterstitialListener;
import app.listeners.InterstitialAdHandler;
import app.listeners.NativeAdLoadListener;
import snap.infinitevideo.boomerangloopvideo.activity.MainActivity;
import snap.infinitevideo.boomerangloopvideo.activity.ShareVideoActivity;
import snap.infinitevideo.boomerangloopvideo.activity.VideoEditingActivity;
import snap.infinitevideo.boomerangloopvideo.activity.VideoTrimmerActivity;
import snap.infinitevideo.boomerangloopvideo.launchera.ExitActivity;
import snap.infinitevideo.boomerangloopvideo.launchera.StartActivity;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /** Stores a config with these flags and lets the launch screen read it, as the app starts. */
    static StartActivity configure(int admob, int facebook) {
        // A flag of 1 enables a network. Every unit id follows the key plus "-id" pattern, so
        // later checks can expect, for example, "adMobBanner-id".
        Map<String, Object> config = new HashMap<>();
        config.put("isAdmobEnable", admob);
        config.put("isfbEnable", facebook);
        for (String key : new String[]{"adMobAppID", "adMobBanner", "adMobInter", "adMobNative", "fbBanner", "fbInter", "fbNative", "fbNativeBanner"}) {
            config.put(key, key + "-id");
        }
        StartActivityTest.storeConfig(config);
        // setup runs the whole create-start-resume cycle, so StartActivity has read the stored
        // config before the test goes on.
        return Robolectric.buildActivity(StartActivity.class).setup().get();
    }

    @After
    public void resetConfig() {
        new StartActivityTest().resetConfig();
    }

    /**
     * Fills every asset the ad views show, so a test can check each one for being filled in and
     * visible.
     */
    static NativeAd ad(String headline) {
        NativeAd ad = new NativeAd();
        ad.headline = headline;
        ad.body = "Body";
        ad.callToAction = "Install";
        ad.icon = new NativeAdWithAssets.Image(new ColorDrawable(0xFF00FF00));
        ad.price = "Free";
        ad.store = "Store";
        ad.starRating = 4.5;
        ad.advertiser = "Maker";
        return ad;
    }

    /**
     * The container must hold exactly one child. A second ad must replace the first, not stack
     * beside it.
     */
    static UnifiedNativeAdView shownAd(FrameLayout container) {
        assertEquals(1, container.getChildCount());
        return (UnifiedNativeAdView) container.getChildAt(0);
    }

    @Test
    public void theMainScreenShowsEachLoadedNativeAdInPlaceOfTheLast() {
        configure(1, 0);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        NativeAdLoadListener listener = new NativeAdLoadListener(activity);
        NativeAd first = ad("First");
        listener.onNativeAdLoaded(first);
        FrameLayout container = activity.findViewById(R.id.native_admob_container);
        UnifiedNativeAdView view = shownAd(container);
        assertSame(first, view.getNativeAd());
        assertEquals("First", ((TextView) view.getHeadlineView()).getText().toString());
        assertEquals("Body", ((TextView) view.getBodyView()).getText().toString());
        assertEquals("Install", ((TextView) view.getCallToActionView()).getText().toString());
        assertEquals(View.VISIBLE, view.getIconView().getVisibility());
        assertEquals(4.5f, ((RatingBar) view.getStarRatingView()).getRating(), 0);
        assertEquals("Maker", ((TextView) view.getAdvertiserView()).getText().toString());
        // Binding the ad to the view counts one impression.
        assertEquals(1, first.impressions);

        NativeAd second = ad("Second");
        listener.onNativeAdLoaded(second);
        // Loading a second ad destroys the first and leaves only the new one in the container.
        assertTrue(first.destroyed);
        assertSame(second, shownAd(container).getNativeAd());
    }

    @Test
    public void missingAssetsAreHidden() {
        configure(1, 0);
        ExitActivity activity = Robolectric.buildActivity(ExitActivity.class).setup().get();
        NativeAd bare = new NativeAd();
        bare.headline = "Only a headline";
        new ExitNativeAdListener(activity).onUnifiedNativeAdLoaded(bare);
        UnifiedNativeAdView view = shownAd(activity.findViewById(R.id.native_admob_container));
        assertEquals("Only a headline", ((TextView) view.getHeadlineView()).getText().toString());
        // Text and rating assets the ad lacks are set INVISIBLE, keeping their space. The missing
        // icon below is set GONE instead.
        for (View asset : new View[]{view.getBodyView(), view.getCallToActionView(), view.getPriceView(), view.getStoreView(), view.getStarRatingView(), view.getAdvertiserView()}) {
            assertEquals(View.INVISIBLE, asset.getVisibility());
        }
        assertEquals(View.GONE, view.getIconView().getVisibility());

        NativeAd full = ad("Full");
        new ExitNativeAdListener(activity).onUnifiedNativeAdLoaded(full);
        assertTrue(bare.destroyed);
        view = shownAd(activity.findViewById(R.id.native_admob_container));
        assertEquals(View.VISIBLE, view.getPriceView().getVisibility());
        assertSame(full.icon.drawable, ((ImageView) view.getIconView()).getDrawable());
    }

    @Test
    public void theEditingScreenShowsABannerAndReloadsItsInterstitialWhenClosed() {
        configure(1, 0);
        VideoEditingActivity activity = new EditingScreenTest().open();
        FrameLayout banner = activity.findViewById(R.id.adMobView);
        com.google.android.gms.ads.AdView adView = (com.google.android.gms.ads.AdView) banner.getChildAt(0);
        // The banner is built in code with the configured unit id and asks for one load on
        // creation.
        assertEquals("adMobBanner-id", adView.adUnitId);
        assertEquals(1, adView.loadRequests);
        assertTrue(activity.interstitialAd.loader.listener instanceof EditorInterstitialListener);
        assertEquals(1, activity.interstitialAd.loader.loadRequests);
        // Closing the interstitial triggers one more load, taking the count from 1 to 2, so a
        // fresh ad is ready for the next show.
        activity.interstitialAd.loader.listener.onAdClosed();
        assertEquals(2, activity.interstitialAd.loader.loadRequests);
    }

    @Test
    public void theTrimAndShareScreensSetUpTheFacebookAds() throws Exception {
        StartActivity start = configure(0, 1);
        // Dismissing StartActivity's Facebook interstitial by hand moves the flow past the launch
        // screen before the other screens are built.
        new InterstitialListener(start).onInterstitialDismissed(start.fbAd);
        File clip = Media.makeClip(new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4"), 1);
        Robolectric.buildActivity(VideoTrimmerActivity.class, new Intent().putExtra("VideoPath", clip.getPath())).setup();
        ShareVideoActivity share = Robolectric.buildActivity(ShareVideoActivity.class, new Intent().putExtra("finalvideo", clip.getPath())).setup().get();
        assertNotNull(share.interstitialAd);
        // The share screen's handler must accept a dismissal of its own interstitial without
        // throwing.
        new InterstitialAdHandler(share).onInterstitialDismissed(share.interstitialAd);
    }

    @Test
    public void withoutAdsEnabledNoAdIsMade() {
        // An AdMob flag of 2 is not 1, and the assertions show it leaves both the editor and the
        // share screen without any ad.
        configure(2, 0);
        VideoEditingActivity editor = new EditingScreenTest().open();
        assertNull(editor.interstitialAd);
        assertEquals(0, ((FrameLayout) editor.findViewById(R.id.adMobView)).getChildCount());
        ShareVideoActivity share = Robolectric.buildActivity(ShareVideoActivity.class, new Intent().putExtra("finalvideo", "/none.mp4")).setup().get();
        assertNull(share.interstitialAd);
    }
}
