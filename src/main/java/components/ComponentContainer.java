package components;

/**
 * Hands out the components a registrar's factory depends on.
 */
public interface ComponentContainer {
    <T> T get(Class<T> type);
}
