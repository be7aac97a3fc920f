// Stand-in for Firebase's database reference (not served by any registry).
package d5;

import i5.Repo;

public class d_2 extends l_2 {
    public d_2(Repo repo, i5.l_2 path) {
        super(repo, path, null);
    }

    /** The reference to a child node. */
    public d_2 a(String child) {
        return new d_2(a, b.a(child));
    }
}
