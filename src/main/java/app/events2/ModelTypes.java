/*
 * Empty final class with no fields, methods or declared constructor.
 */
package app.events2;

public final class ModelTypes {
}
