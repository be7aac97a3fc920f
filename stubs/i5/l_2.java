// Stand-in for Firebase's database path (not served by any registry).
package i5;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class l_2 {
    /** The empty path, the database's root. */
    public static final l_2 f = new l_2(Collections.<String>emptyList());

    public final List<String> segments;

    private l_2(List<String> segments) {
        this.segments = segments;
    }

    /** The path of a child; a child name may hold several segments split by '/'. */
    public l_2 a(String child) {
        List<String> list = new ArrayList<>(segments);
        for (String part : child.split("/")) {
            if (!part.isEmpty()) {
                list.add(part);
            }
        }
        return new l_2(Collections.unmodifiableList(list));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof l_2 && ((l_2) o).segments.equals(segments);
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
