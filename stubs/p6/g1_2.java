// Stand-in for the OneSignal push SDK (not served by any registry): its builder initialises nothing.
package p6;

import android.content.Context;

public class g1_2 {
    /** How a notification shows while the app is open. */
    public enum n_2 {
        None, InAppAlert, Notification
    }

    /** The start-up builder. */
    public static class f_2 {
        public boolean autoPromptLocation;
        public n_2 displayOption;
        public boolean unsubscribeWhenDisabled;
        public boolean unsubscribeWhenNotificationsAreDisabled;

        public void a(boolean autoPromptLocation) {
            this.autoPromptLocation = autoPromptLocation;
        }

        public void a(n_2 displayOption) {
            this.displayOption = displayOption;
        }

        public void c(boolean unsubscribeWhenDisabled) {
            this.unsubscribeWhenDisabled = unsubscribeWhenDisabled;
        }

        public void b(boolean unsubscribeWhenNotificationsAreDisabled) {
            this.unsubscribeWhenNotificationsAreDisabled = unsubscribeWhenNotificationsAreDisabled;
        }

        /** Starts push; there is no push service here. */
        public void a() {
        }
    }

    public static f_2 d(Context context) {
        return new f_2();
    }
}
