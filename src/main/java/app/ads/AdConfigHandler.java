/*
 * Reads the ad configuration that Firebase Realtime Database returns and maps it into an AdModel,
 * which it stores in the static StartActivity.adModel for other screens to read. It then starts
 * the mobile ads SDK with the configured AdMob app id. An AdMob flag of 1 makes the activity build
 * its interstitial, which is then loaded with a new request. A Facebook flag of 1 creates or
 * reuses the activity's Facebook interstitial, loads it if it is not loaded yet, and fills the
 * native_ad_container frame. A cancelled read changes nothing.
 */
package app.ads;

import android.content.Context;
import android.widget.FrameLayout;

import com.facebook.ads.InterstitialAd;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.core.CustomClassMapper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.internal.MobileAdsInitializer;

import snap.infinitevideo.boomerangloopvideo.R;
import snap.infinitevideo.boomerangloopvideo.launchera.MyApplication;
import snap.infinitevideo.boomerangloopvideo.launchera.StartActivity;
import snap.infinitevideo.boomerangloopvideo.model.AdModel;

public class AdConfigHandler implements ValueEventListener {
    public final StartActivity activity;

    public AdConfigHandler(StartActivity activity1) {
        activity = activity1;
    }

    @Override
    public void onCancelled(DatabaseError error) {
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        // An empty node leaves StartActivity.adModel as it was and starts no ad network.
        if (!snapshot.indexedNode.node.isEmpty()) {
            StartActivity.adModel = CustomClassMapper.convertToCustomClass(snapshot.indexedNode.node.getValue(), AdModel.class);
            AdModel adModel = StartActivity.adModel;
            if (adModel!=null) {
                String admobAppId = adModel.getAdMobAppID();
                // Initialization runs whatever the two enable flags say; only a flag value of
                // exactly 1 turns a network on.
                MobileAdsInitializer.getInstance().initialize(activity, admobAppId, null);
                if (adModel.getIsAdmobEnable() == 1) {
                    activity.loadInterstitialAd((Context) activity);
                    // Reads the interstitial the activity holds after loadInterstitialAd; if it is
                    // null, no AdMob request is sent.
                    com.google.android.gms.ads.InterstitialAd admobInterstitialAd = activity.interstitialManager;
                    if (admobInterstitialAd != null) {
                        AdRequest request = new AdRequest.Builder().build();
                        admobInterstitialAd.loader.loadAd(request.testDevices);
                    }
                }
                if (StartActivity.adModel.getIsfbEnable() == 1) {
                    // A new interstitial is built only when none exists or the current one has not
                    // loaded, so a loaded ad is kept ready for display.
                    if (activity.fbAd == null || !activity.fbAd.isAdLoaded()) {
                        activity.fbAd = new InterstitialAd(activity, StartActivity.adModel.getFbInter());
                        activity.fbAd.setAdListener(new InterstitialListener(activity));
                    }

                    // By now fbAd is set, so this only avoids reloading an ad that already holds
                    // content.
                    if (activity.fbAd != null && !activity.fbAd.isAdLoaded()) {
                        activity.fbAd.loadAd();
                    }
                    // The frame is stored on the activity before MyApplication.loadNativeAd fills
                    // it with the placement from getFbNative.
                    activity.adFrame = (FrameLayout) activity.findViewById(R.id.native_ad_container);
                    MyApplication.loadNativeAd(activity, activity.adFrame, StartActivity.adModel.getFbNative());
                }
            }
        }
    }
}
