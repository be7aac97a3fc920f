/*
 * Contract for animated resources: memory report, release, initialization and data class.
 */
package engine;

/**
 * An animated resource: its size in bytes, its release, and its first-frame preparation.
 */
public interface FrameAnimatable {
    int getMemoryUsage();

    void release();

    void initialize();

    Class<?> getDataClass();
}
