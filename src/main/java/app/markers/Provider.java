/*
 * Generic over T yet declares no methods; serves only as marker.
 */
package app.markers;

public interface Provider<T> {
}
