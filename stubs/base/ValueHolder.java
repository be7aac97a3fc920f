// Stand-in for a library base class that MathUtils extends: it holds one value.
package base;

public class ValueHolder {
    public final Object value;

    public ValueHolder(Object value) {
        this.value = value;
    }
}
