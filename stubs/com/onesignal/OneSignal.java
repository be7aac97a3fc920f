// Stand-in for the OneSignal push SDK (not served by any registry): its builder initialises nothing.
package com.onesignal;

import android.content.Context;

public class OneSignal {
    /** How a notification shows while the app is open. */
    public enum OSInFocusDisplayOption {
        None, InAppAlert, Notification
    }

    /** The start-up builder. */
    public static class Builder {
        public boolean autoPromptLocation;
        public OSInFocusDisplayOption displayOption;
        public boolean unsubscribeWhenDisabled;
        public boolean unsubscribeWhenNotificationsAreDisabled;

        /**
         * These setters return void, so calls cannot be chained, while OneSignal's Builder methods
         * return the Builder.
         */
        public void autoPromptLocation(boolean autoPromptLocation) {
            this.autoPromptLocation = autoPromptLocation;
        }

        public void inFocusDisplaying(OSInFocusDisplayOption displayOption) {
            this.displayOption = displayOption;
        }

        public void unsubscribeWhenDisabled(boolean unsubscribeWhenDisabled) {
            this.unsubscribeWhenDisabled = unsubscribeWhenDisabled;
        }

        public void unsubscribeWhenNotificationsAreDisabled(boolean unsubscribeWhenNotificationsAreDisabled) {
            this.unsubscribeWhenNotificationsAreDisabled = unsubscribeWhenNotificationsAreDisabled;
        }

        /** Starts push; there is no push service here. */
        public void init() {
        }
    }

    public static Builder startInit(Context context) {
        return new Builder();
    }
}
