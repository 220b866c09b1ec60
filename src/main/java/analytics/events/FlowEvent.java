/*
 * Start and finish markers passed through trackFlow to onFlowEvent.
 */
package analytics.events;

public enum FlowEvent {
    START,
    FINISH
}
