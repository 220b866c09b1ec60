/*
 * Empty marker interface; implementing it requires and adds no methods.
 */
package app.markers;

public interface Cancellable {
}
