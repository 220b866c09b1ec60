/*
 * Navigation steps for trackNavigation; Extras holds the same key strings as ErrorAction.Extras.
 */
package analytics.events;

public enum NavigationEvent {
    BACK,
    NEXT,
    UPLOAD_ERROR;

    public static class Extras {
        public static String MESSAGE = "MESSAGE";
        public static String ERROR_OBJECT = "ERROR_OBJECT";
    }
}
