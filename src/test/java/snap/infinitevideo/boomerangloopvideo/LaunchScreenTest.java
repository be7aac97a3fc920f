/*
 * Starts the launch screen and checks that each of six buttons is visible, has a click listener
 * and is labelled by its first child text view.
 */
package snap.infinitevideo.boomerangloopvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import snap.infinitevideo.boomerangloopvideo.launchera.StartActivity;

@RunWith(RobolectricTestRunner.class)
public class LaunchScreenTest {
    @Test
    public void launchScreenShowsItsSixButtons() {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        int[] ids = {R.id.llStart, R.id.llCreation, R.id.llRate, R.id.llMore, R.id.ivPolicy, R.id.llShare};
        // Labels pair with ids by index, so both arrays must keep the same order and length.
        String[] labels = {"Start", "My Creations", "Rate", "More Apps", "Policy", "Share"};
        for (int i = 0; i < ids.length; i++) {
            LinearLayout button = activity.findViewById(ids[i]);
            assertTrue(button.isShown());
            assertTrue(button.hasOnClickListeners());
            // The cast assumes the button's first child is the label's TextView.
            assertEquals(labels[i], ((TextView) button.getChildAt(0)).getText().toString());
        }
    }
}
