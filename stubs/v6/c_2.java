// Stand-in for the Kotlin runtime's null check on parameters.
package v6;

public class c_2 {
    /** Throws for the named parameter, which was null. */
    public static void a(String name) {
        throw new NullPointerException("Parameter specified as non-null is null: " + name);
    }
}
