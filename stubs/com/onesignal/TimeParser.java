// Stand-in for the OneSignal SDK's time helper (not served by any registry).
package com.onesignal;

public class TimeParser {
    /** "HH:MM:SS.cc" in seconds, e.g. "00:01:02.50" is 62.5. */
    public static double toSeconds(String time) {
        String[] parts = time.trim().split(":");
        double seconds = 0;
        for (String part : parts) {
            seconds = seconds * 60 + Double.parseDouble(part);
        }
        return seconds;
    }
}
