// Stand-in for the AdMob SDK (not served by any registry): the wrapper of native ad options.
package t3;

import r2.c_2;

public class w0_2 {
    public final c_2 options;

    public w0_2(c_2 options) {
        this.options = options;
    }
}
