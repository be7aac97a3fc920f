/*
 * Returns a new StringBuilder seeded with the given prefix, for callers to append to.
 */
package text;

/**
 * Starts the text of a toString.
 */
public final class LogTextBuilder {
    public static StringBuilder create(String prefix) {
        return new StringBuilder(prefix);
    }
}
