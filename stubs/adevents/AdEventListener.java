// Stand-in for the AdMob SDK (not served by any registry): the ad listener under its long name.
package adevents;

public abstract class AdEventListener extends p2.b_2 {
    @Override
    public void a(int errorCode) {
        onAdFailed(errorCode);
    }

    public void onAdFailed(int errorCode) {
    }
}
