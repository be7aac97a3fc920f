// Stand-in for Firebase's task that adds a value listener on the repository (not served by any registry).
package com.google.firebase.database;

import com.google.firebase.database.core.ValueEventRegistration;

public class AddListenerTask implements Runnable {
    private final Query query;
    private final ValueEventRegistration registration;

    public AddListenerTask(Query query, ValueEventRegistration registration) {
        this.query = query;
        this.registration = registration;
    }

    @Override
    public void run() {
        query.repo.addEventRegistration(registration);
    }
}
