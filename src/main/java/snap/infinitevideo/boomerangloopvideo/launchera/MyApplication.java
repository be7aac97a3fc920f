/*
 * Initializes OneSignal push settings, installs MultiDex and caches the app's external files
 * directory in a static field at startup, and offers static helpers that load ads into a caller's
 * FrameLayout. The adaptive banner helper uses Google Mobile Ads and gets its width from
 * getBannerSize. The other three helpers use the Facebook Audience Network SDK and fill the frame
 * from their onAdLoaded callbacks, clearing it first. The native-banner loader keeps its ad in the
 * static nativeBannerAd field, and its listener checks against that field to ignore callbacks from
 * an ad that has since been replaced.
 */
package snap.infinitevideo.boomerangloopvideo.launchera;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;

import androidx.multidex.MultiDex;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.google.android.gms.ads.AdRequest;

import com.onesignal.OneSignal;

import snap.infinitevideo.boomerangloopvideo.R;


public class MyApplication extends Application {
    /**
     * Set in onCreate from getExternalFilesDir(null), the root of the app-specific external files
     * directory. It is null until onCreate runs, and Android also returns null there when shared
     * storage is unavailable.
     */
    public static File externalFilesDir;
    /**
     * The ad most recently created by loadNativeBannerAd. Each call replaces it, and the listener
     * renders an ad only while it is still this instance.
     */
    public static NativeBannerAd nativeBannerAd;

    /**
     * Converts the screen width from pixels to dp before passing it to AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize. For example, 1080 px
     * at density 3.0 gives 360. The int cast drops any fractional dp.
     */
    public static com.google.android.gms.ads.AdSize getBannerSize(Activity activity) {
        Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        defaultDisplay.getMetrics(displayMetrics);
        return com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, (int) (((float) displayMetrics.widthPixels) / displayMetrics.density));
    }

    /**
     * The view is added to the frame first, then sized, then asked to load. The size is set before
     * adView.loadAd(request) runs.
     */
    public static void loadAdaptiveBanner(final Activity activity, FrameLayout frameLayout, String adUnitId) {
        final com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(activity);
        adView.setAdUnitId(adUnitId);
        frameLayout.addView(adView);
        AdRequest.Builder requestBuilder = new AdRequest.Builder();
        // Ad requests from a registered test device receive test ads instead of live ones.
        requestBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        AdRequest request = requestBuilder.build();
        adView.setAdSize(getBannerSize(activity));
        adView.loadAd(request);
    }

    /**
     * Loads a 50dp-high Audience Network banner. The frame is emptied right after loadAd() is
     * called, so it stays blank until onAdLoaded clears it again and adds this AdView. Clicks,
     * errors and impressions are ignored, so a failed load leaves the frame empty.
     */
    public static void loadBanner(final Context context, final FrameLayout frameLayout, String adUnitId) {
        final AdView adView = new AdView(context, adUnitId, AdSize.BANNER_HEIGHT_50);
        adView.setAdListener(new AdListener() {
            public void onAdClicked(Ad ad) {
            }

            public void onAdLoaded(Ad ad) {
                if (frameLayout != null) {
                    frameLayout.removeAllViews();
                }
                frameLayout.addView(adView);
            }

            public void onError(Ad ad, com.facebook.ads.AdError adError) {
            }

            public void onLoggingImpression(Ad ad) {
            }
        });
        adView.loadAd();
        if (frameLayout != null) {
            frameLayout.removeAllViews();
        }
    }

    /**
     * Loads a full native ad. When it arrives, the listener inflates R.layout.fbnative, using
     * frameLayout only for layout params without attaching it, and makes that layout the frame's
     * only child. It then binds the advertiser name, body, social context, sponsored label and
     * call-to-action text. Errors are ignored, so a failed load keeps whatever the frame held
     * before.
     */
    public static void loadNativeAd(final Context context, final FrameLayout frameLayout, String adUnitId) {
        NativeAd nativeAd = new NativeAd(context, adUnitId);
        nativeAd.setAdListener(new NativeAdListener() {
            public void onAdClicked(Ad ad) {
            }

            public void onAdLoaded(Ad ad) {
                LayoutInflater inflater = LayoutInflater.from(context);
                LinearLayout linearLayout = (LinearLayout) inflater.inflate(R.layout.fbnative, frameLayout, false);
                if (frameLayout != null) {
                    frameLayout.removeAllViews();
                }
                frameLayout.addView(linearLayout);
                ((LinearLayout) linearLayout.findViewById(R.id.ad_choices_container)).addView(new AdChoicesView(context, nativeAd, true), 0);
                AdIconView adIconView = (AdIconView) linearLayout.findViewById(R.id.native_ad_icon);
                TextView textView = (TextView) linearLayout.findViewById(R.id.native_ad_title);
                MediaView mediaView = (MediaView) linearLayout.findViewById(R.id.native_ad_media);
                TextView textView2 = (TextView) linearLayout.findViewById(R.id.native_ad_sponsored_label);
                Button button = (Button) linearLayout.findViewById(R.id.native_ad_call_to_action);
                textView.setText(nativeAd.getAdvertiserName());
                ((TextView) linearLayout.findViewById(R.id.native_ad_body)).setText(nativeAd.getAdBodyText());
                ((TextView) linearLayout.findViewById(R.id.native_ad_social_context)).setText(nativeAd.getAdSocialContext());
                // 0 is View.VISIBLE and 4 is View.INVISIBLE, so an ad without a call to action
                // still keeps the button's space in the layout.
                button.setVisibility(nativeAd.hasCallToAction() ? 0 : 4);
                button.setText(nativeAd.getAdCallToAction());
                textView2.setText(nativeAd.getSponsoredTranslation());
                ArrayList arrayList = new ArrayList();
                arrayList.add(button);
                // Binds the layout with its media and icon views to the ad; only the views in the
                // list, here just the button, are made clickable.
                nativeAd.registerViewForInteraction(linearLayout, mediaView, adIconView, arrayList);
            }

            public void onError(Ad ad, com.facebook.ads.AdError adError) {
            }

            public void onLoggingImpression(Ad ad) {
            }

            public void onMediaDownloaded(Ad ad) {
            }
        });
        nativeAd.loadAd();
    }

    /**
     * Stores the new ad in the static field before loading it. A second call while a load is
     * pending therefore replaces the field, and the earlier ad's onAdLoaded then fails the
     * identity check and draws nothing.
     */
    public static void loadNativeBannerAd(final Context context, final FrameLayout frameLayout, String adUnitId) {
        nativeBannerAd = new NativeBannerAd(context, adUnitId);
        nativeBannerAd.setAdListener(new NativeAdListener() {
            // Starts as an empty placeholder and is replaced by the inflated fb_native_banner
            // layout on each accepted load.
            public LinearLayout bannerLayout = new LinearLayout(context);

            public void onAdClicked(Ad ad) {
            }

            public void onAdLoaded(Ad ad) {
                if (MyApplication.nativeBannerAd != null && MyApplication.nativeBannerAd == ad) {
                    // Detaches any views registered earlier with this ad before binding it to the
                    // freshly inflated layout.
                    MyApplication.nativeBannerAd.unregisterView();
                    this.bannerLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.fb_native_banner, frameLayout, false);
                    // As in the other loaders, the frame is cleared first, so it holds one banner.
                    frameLayout.removeAllViews();
                    frameLayout.addView(this.bannerLayout);
                    ((RelativeLayout) this.bannerLayout.findViewById(R.id.ad_choices_container)).addView(new AdChoicesView(context, MyApplication.nativeBannerAd, true), 0);
                    TextView textView = (TextView) this.bannerLayout.findViewById(R.id.native_ad_title);
                    TextView textView2 = (TextView) this.bannerLayout.findViewById(R.id.native_ad_social_context);
                    TextView textView3 = (TextView) this.bannerLayout.findViewById(R.id.native_ad_sponsored_label);
                    AdIconView adIconView = (AdIconView) this.bannerLayout.findViewById(R.id.native_icon_view);
                    Button button = (Button) this.bannerLayout.findViewById(R.id.native_ad_call_to_action);
                    button.setText(MyApplication.nativeBannerAd.getAdCallToAction());
                    button.setVisibility(MyApplication.nativeBannerAd.hasCallToAction() ? 0 : 4);
                    textView.setText(MyApplication.nativeBannerAd.getAdvertiserName());
                    textView2.setText(MyApplication.nativeBannerAd.getAdSocialContext());
                    textView3.setText(MyApplication.nativeBannerAd.getSponsoredTranslation());
                    ArrayList arrayList = new ArrayList();
                    arrayList.add(button);
                    // Unlike the native ad, no MediaView is passed here: only the icon view and
                    // the layout are bound, and only the button is clickable.
                    MyApplication.nativeBannerAd.registerViewForInteraction(this.bannerLayout, adIconView, (List<View>) arrayList);
                }
            }

            public void onError(Ad ad, com.facebook.ads.AdError adError) {
            }

            public void onLoggingImpression(Ad ad) {
            }

            public void onMediaDownloaded(Ad ad) {
            }
        });
        nativeBannerAd.loadAd();
    }

    /**
     * Runs once per process before any activity starts, so externalFilesDir can be read only after
     * this method returns.
     */
    public void onCreate() {
        super.onCreate();
        // Configures OneSignal with location prompting off and notifications shown in the tray
        // even while the app is in the foreground. The device is unsubscribed when notifications
        // are disabled.
        OneSignal.Builder builder = OneSignal.startInit(this);
        builder.autoPromptLocation(false);
        builder.inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification);
        builder.unsubscribeWhenDisabled(true);
        builder.unsubscribeWhenNotificationsAreDisabled(true);
        builder.init();
        MultiDex.install(this);
        externalFilesDir = getExternalFilesDir((String) null);
    }
}
