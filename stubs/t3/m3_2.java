// Stand-in for the AdMob SDK (not served by any registry): the wrapper of a native ad listener.
package t3;

import r2.j_2;

public class m3_2 {
    public final j_2.b_2 listener;

    public m3_2(j_2.b_2 listener) {
        this.listener = listener;
    }
}
