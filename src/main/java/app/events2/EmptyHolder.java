/*
 * An empty final class with no declared members; it cannot be subclassed.
 */
package app.events2;

public final class EmptyHolder {}
