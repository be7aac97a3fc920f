// Stand-in for Firebase's database error (not served by any registry).
package d5;

public class b_2 {
    public final String message;

    public b_2(String message) {
        this.message = message;
    }
}
