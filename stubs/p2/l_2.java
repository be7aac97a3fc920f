// Stand-in for the AdMob SDK (not served by any registry): video options for native ads.
package p2;

public class l_2 {
    public final boolean startMuted;

    public l_2(a_2 builder, Object unused) {
        this.startMuted = builder.a;
    }

    public static class a_2 {
        /** Start muted. */
        public boolean a = true;
    }
}
