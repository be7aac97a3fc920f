// Stand-in for the OneSignal SDK's time helper (not served by any registry).
package p6;

public class l2_2 {
    /** "HH:MM:SS.cc" in seconds, e.g. "00:01:02.50" is 62.5. */
    public static double c(String time) {
        String[] parts = time.trim().split(":");
        double seconds = 0;
        for (String part : parts) {
            seconds = seconds * 60 + Double.parseDouble(part);
        }
        return seconds;
    }
}
