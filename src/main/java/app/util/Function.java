package app.util;

/**
 * Marker for the function types, R being the result.
 */
public interface Function<R> {
}
