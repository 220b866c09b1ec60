package app.events;

/**
 * Marker interface.
 */
public interface EventMarker {
}
