package app.ads;

import snap.infinitevideo.boomerangloopvideo.launchera.ExitActivity;

/**
 * Ignores load errors, and the activity argument is not kept.
 */
public class NoOpAdListener extends p2.b_2 {
    public NoOpAdListener(ExitActivity activity) {
        super();
    }

    @Override
    public void a(int errorCode) {
        //no-op
    }
}
