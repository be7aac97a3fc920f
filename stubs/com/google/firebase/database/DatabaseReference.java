// Stand-in for Firebase's database reference (not served by any registry).
package com.google.firebase.database;

import com.google.firebase.database.core.Path;
import com.google.firebase.database.core.Repo;

public class DatabaseReference extends Query {
    public DatabaseReference(Repo repo, Path path) {
        super(repo, path, null);
    }

    /** The reference to a child node. */
    public DatabaseReference child(String child) {
        // No name check here, while Firebase throws DatabaseException for a child path with
        // invalid characters.
        return new DatabaseReference(repo, path.child(child));
    }
}
