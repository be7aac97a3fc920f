/*
 * Plain settings object whose public fields and getters expose ad unit ids and switches, and the
 * getters return the fields unchanged. Callers such as ExitActivity treat getIsAdmobEnable as on
 * only when it equals 1. The string fields are never null unless null is assigned.
 */
package snap.infinitevideo.boomerangloopvideo.model;

/**
 * The ad settings read from the remote config's "user" node. The flags enable a network only at 1;
 * the text fields start empty.
 */
public class AdModel {
    public int isAdmobEnable;
    public int isfbEnable;
    public String adMobAppID = "";
    public String adMobBanner = "";
    public String adMobInter = "";
    public String adMobNative = "";
    public String fbBanner = "";
    public String fbInter = "";
    public String fbNative = "";
    public String fbNativeBanner = "";
    public String moreapps = "";

    public int getIsAdmobEnable() {
        return isAdmobEnable;
    }

    public int getIsfbEnable() {
        return isfbEnable;
    }

    public String getAdMobAppID() {
        return adMobAppID;
    }

    public String getAdMobBanner() {
        return adMobBanner;
    }

    public String getAdMobInter() {
        return adMobInter;
    }

    public String getAdMobNative() {
        return adMobNative;
    }

    public String getFbBanner() {
        return fbBanner;
    }

    public String getFbInter() {
        return fbInter;
    }

    public String getFbNative() {
        return fbNative;
    }

    public String getFbNativeBanner() {
        return fbNativeBanner;
    }

    public String getMoreapps() {
        return moreapps;
    }
}
