// Stand-in for the AdMob SDK (not served by any registry): the wrapper of an ad listener.
package t3;

import p2.b_2;

public class w02 {
    public final b_2 listener;

    public w02(b_2 listener) {
        this.listener = listener;
    }
}
