/*
 * Single-method contract for objects that callers can tell to refresh; each implementer defines
 * what that does.
 */
package app.ui;

public interface Refreshable {
    void refresh();
}
