package app.heartbeat;

/**
 * Marker for the heart-beat component that HeartBeatRegistrar builds.
 */
public interface HeartBeatComponent {
}
