/*
 * Error outcomes for trackError; Extras names the string keys used in the extras map.
 */
package analytics.events;

public enum ErrorAction {
    CANCEL,
    ERROR,
    RETRY,
    NO_RESULTS;

    public static final class Extras {
        public static String MESSAGE = "MESSAGE";
        public static String ERROR_OBJECT = "ERROR_OBJECT";
    }
}
