// Stand-in for Firebase's database object (not served by any registry): an in-memory database per URL.
package com.google.firebase.database;

import java.util.HashMap;
import java.util.Map;

import com.google.firebase.FirebaseApp;
import com.google.firebase.database.core.Repo;

public class FirebaseDatabase {
    private static final Map<String, FirebaseDatabase> instances = new HashMap<>();
    /** The repository, made by ensureRepo(). */
    public Repo repo;

    public static synchronized FirebaseDatabase getInstance(FirebaseApp app, String url) {
        // Keyed by URL alone with the app ignored, while Firebase keeps a separate instance per
        // app and URL.
        FirebaseDatabase database = instances.get(url);
        if (database == null) {
            database = new FirebaseDatabase();
            instances.put(url, database);
        }
        return database;
    }

    /** Makes the repository on first use. */
    public synchronized void ensureRepo() {
        if (repo == null) {
            repo = new Repo();
        }
    }
}
