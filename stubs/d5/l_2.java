// Stand-in for Firebase's database query (not served by any registry).
package d5;

import i5.Repo;

public class l_2 {
    public final Repo a;
    public final i5.l_2 b;
    /** Query parameters; null is the default, the whole node. */
    public final Object c;

    public l_2(Repo repo, i5.l_2 path, Object params) {
        this.a = repo;
        this.b = path;
        this.c = params;
    }
}
