// Stand-in for the AdMob SDK (not served by any registry): a loaded native ad and its assets; a missing asset is null.
package r2;

public abstract class j_2 {
    /** Hears of each loaded ad. */
    public interface b_2 {
        void a(j_2 ad);
    }

    /** Destroys the ad. */
    public abstract void a();

    /** The advertiser. */
    public abstract CharSequence b();

    /** The body text. */
    public abstract CharSequence c();

    /** The call to action. */
    public abstract CharSequence d();

    /** The headline. */
    public abstract CharSequence e();

    /** The price. */
    public abstract CharSequence f();

    /** The star rating. */
    public abstract Double g();

    /** The store. */
    public abstract CharSequence h();

    /** Records that the ad was shown. */
    public abstract void i();
}
