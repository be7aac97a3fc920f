// Stand-in for Firebase's query spec, a path with its query parameters (not served by any registry).
package n5;

import i5.l_2;

public class k_2 {
    public final l_2 path;
    public final Object params;

    public k_2(l_2 path, Object params) {
        this.path = path;
        this.params = params;
    }
}
