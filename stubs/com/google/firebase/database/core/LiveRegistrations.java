// Stand-in for Firebase's record of live listener registrations (not served by any registry).
package com.google.firebase.database.core;

import java.util.ArrayList;
import java.util.List;

public class LiveRegistrations {
    public static final LiveRegistrations instance = new LiveRegistrations();
    private final List<ValueEventRegistration> registrations = new ArrayList<>();

    /** Records a registration. */
    public synchronized void record(ValueEventRegistration registration) {
        registrations.add(registration);
    }
}
