/*
 * The three user actions that trackAction passes on to onHelpEvent.
 */
package analytics.events;

public enum CaptureAction {
    EXIT,
    HELP,
    TAKE_PICTURE
}
