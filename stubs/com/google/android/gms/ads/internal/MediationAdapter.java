// Stand-in for the AdMob SDK (not served by any registry): the mediation adapter.
package com.google.android.gms.ads.internal;

public class MediationAdapter {
}
