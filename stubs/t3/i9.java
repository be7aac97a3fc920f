// Stand-in for the AdMob SDK (not served by any registry): the mediation adapter.
package t3;

public class i9 {
}
