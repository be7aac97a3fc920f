// Stand-in for the support library's Bundle helper: the cached putIBinder method and whether it was looked up.
package compat;

import java.lang.reflect.Method;

public class BundleCompatBaseImpl {
    public static Method putIBinderMethod;
    public static boolean putIBinderMethodFetched;
}
