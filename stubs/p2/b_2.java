// Stand-in for the AdMob SDK (not served by any registry): an ad listener; every callback does nothing unless overridden.
package p2;

public abstract class b_2 {
    /** The closed ad. */
    public void a() {
    }

    /** A load failed with this error code. */
    public void a(int errorCode) {
    }

    /** The ad was opened. */
    public void c() {
    }

    /** The ad loaded. */
    public void d() {
    }

    /** The ad was clicked. */
    public void e() {
    }
}
