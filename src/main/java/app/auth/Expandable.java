/*
 * Declares a single query reporting whether an implementer is currently expanded.
 */
package app.auth;

public interface Expandable {
    boolean isExpanded();
}
