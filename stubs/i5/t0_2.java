// Stand-in for Firebase's record of live listener registrations (not served by any registry).
package i5;

import java.util.ArrayList;
import java.util.List;

public class t0_2 {
    public static final t0_2 b = new t0_2();
    private final List<q0_2> registrations = new ArrayList<>();

    /** Records a registration. */
    public synchronized void a(q0_2 registration) {
        registrations.add(registration);
    }
}
