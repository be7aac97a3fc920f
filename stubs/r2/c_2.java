// Stand-in for the AdMob SDK (not served by any registry): native ad options.
package r2;

import p2.l_2;

public class c_2 {
    public final l_2 videoOptions;

    public c_2(a_2 builder) {
        this.videoOptions = builder.e;
    }

    public static class a_2 {
        /** The video options. */
        public l_2 e;

        public c_2 a() {
            return new c_2(this);
        }
    }
}
