/*
 * Factory contract: create builds one component from what the container hands out.
 */
package components;

/**
 * Builds a component from what the container holds.
 */
public interface ComponentRegistrar {
    Object create(ComponentContainer container);
}
