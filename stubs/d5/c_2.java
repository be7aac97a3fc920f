// Stand-in for Firebase's unchecked database exception (not served by any registry).
package d5;

public class c_2 extends RuntimeException {
    public c_2(String message) {
        super(message);
    }
}
