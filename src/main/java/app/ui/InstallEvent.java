/*
 * Lists the events InstallEventStore saves, each under its constant name as the key.
 */
package app.ui;

public enum InstallEvent {
    SHOW_ONBOARDING
}
