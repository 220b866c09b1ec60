/*
 * Callback contract with one method per event kind: errors, capture actions, flow steps and
 * navigation.
 */
package analytics.events;

public interface AnalyticsListener {
    void onErrorEvent(Event<ErrorAction> event);
    void onHelpEvent(Event<CaptureAction> event);
    void onFlowEvent(Event<FlowEvent> event);
    void onNavigationEvent(Event<NavigationEvent> event);
}
