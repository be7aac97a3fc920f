/*
 * Receives ad load failures as an integer error code and takes no action on them.
 */
package app.listeners;

import snap.infinitevideo.boomerangloopvideo.activity.MainActivity;

public class AdLoadFailListener extends adevents.AdEventListener {

    public AdLoadFailListener(MainActivity activity) {
    }

    @Override
    public void onAdFailed(int errorCode) {
    }
}
