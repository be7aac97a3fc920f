/*
 * Base wrapper that refuses a null state when built, so subclasses can use state without null
 * checks.
 */
package drawable;

/**
 * A resource that wraps a drawable's state.
 */
public abstract class BaseDrawable<T> {
    public final T state;

    public BaseDrawable(T state) {
        if (state == null) {
            throw new NullPointerException("Argument must not be null");
        }
        this.state = state;
    }
}
