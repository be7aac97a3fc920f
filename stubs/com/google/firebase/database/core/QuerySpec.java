// Stand-in for Firebase's query spec, a path with its query parameters (not served by any registry).
package com.google.firebase.database.core;

public class QuerySpec {
    public final Path path;
    public final Object params;

    public QuerySpec(Path path, Object params) {
        this.path = path;
        this.params = params;
    }
}
