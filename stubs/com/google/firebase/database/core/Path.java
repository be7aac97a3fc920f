// Stand-in for Firebase's database path (not served by any registry).
package com.google.firebase.database.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Path {
    /** The empty path, the database's root. */
    public static final Path EMPTY = new Path(Collections.<String>emptyList());

    public final List<String> segments;

    private Path(List<String> segments) {
        this.segments = segments;
    }

    /** The path of a child; a child name may hold several segments split by '/'. */
    public Path child(String child) {
        List<String> list = new ArrayList<>(segments);
        for (String part : child.split("/")) {
            if (!part.isEmpty()) {
                list.add(part);
            }
        }
        return new Path(Collections.unmodifiableList(list));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Path && ((Path) o).segments.equals(segments);
    }

    @Override
    public int hashCode() {
        return segments.hashCode();
    }

    @Override
    public String toString() {
        return "/" + String.join("/", segments);
    }
}
