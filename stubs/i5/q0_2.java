// Stand-in for Firebase's value listener registration (not served by any registry).
package i5;

import d5.a_2;
import d5.o_2;
import n5.k_2;

public class q0_2 {
    public final Repo repo;
    public final o_2 listener;
    public final k_2 spec;

    public q0_2(Repo repo, o_2 listener, k_2 spec) {
        this.repo = repo;
        this.listener = listener;
        this.spec = spec;
    }

    void fire(a_2 snapshot) {
        listener.a(snapshot);
    }
}
