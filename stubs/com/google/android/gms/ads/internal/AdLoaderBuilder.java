// Stand-in for the AdMob SDK (not served by any registry): the builder of a native ad loader.
package com.google.android.gms.ads.internal;

import android.os.RemoteException;

public class AdLoaderBuilder {
    public final String adUnitId;
    public NativeAdListenerWrapper nativeListener;
    public NativeAdOptionsWrapper options;
    public AdListenerWrapper adListener;

    public AdLoaderBuilder(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setNativeAdListener(NativeAdListenerWrapper listener) throws RemoteException {
        nativeListener = listener;
    }

    public void setNativeAdOptions(NativeAdOptionsWrapper options) throws RemoteException {
        this.options = options;
    }

    public void setAdListener(AdListenerWrapper listener) throws RemoteException {
        adListener = listener;
    }

    /** Builds the loader. */
    public AdLoaderBuilder build() throws RemoteException {
        return this;
    }
}
