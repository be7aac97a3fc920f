// Stand-in for the support library's Bundle helper: the cached putIBinder method and whether it was looked up.
package c;

import java.lang.reflect.Method;

public class a_2 {
    public static Method k;
    public static boolean l;
}
