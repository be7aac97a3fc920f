// Stand-in for Firebase's database query (not served by any registry).
package com.google.firebase.database;

import com.google.firebase.database.core.Path;
import com.google.firebase.database.core.Repo;

public class Query {
    public final Repo repo;
    public final Path path;
    /** Query parameters; null is the default, the whole node. */
    public final Object params;

    public Query(Repo repo, Path path, Object params) {
        this.repo = repo;
        this.path = path;
        this.params = params;
    }
}
