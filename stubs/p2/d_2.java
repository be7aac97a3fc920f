// Stand-in for the AdMob SDK (not served by any registry): an ad request. There is no network here, so no request ever loads an ad.
package p2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class d_2 {
    /** The request's test devices. */
    public final List<String> a;

    public d_2(List<String> testDevices) {
        this.a = Collections.unmodifiableList(testDevices);
    }

    public static class a_2 {
        private final List<String> testDevices = new ArrayList<>();

        /** Adds a test device. */
        public a_2 a(String deviceId) {
            testDevices.add(deviceId);
            return this;
        }

        public d_2 a() {
            return new d_2(testDevices);
        }
    }
}
