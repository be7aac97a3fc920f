// Stand-in for a library base class that MathUtils extends: it holds one value.
package j;

public class c_2 {
    public final Object value;

    public c_2(Object value) {
        this.value = value;
    }
}
