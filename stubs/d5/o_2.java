// Stand-in for Firebase's value listener (not served by any registry).
package d5;

public interface o_2 {
    /** The node's value, at registration and after each change. */
    void a(a_2 snapshot);

    /** The listener was cancelled. */
    void a(b_2 error);
}
