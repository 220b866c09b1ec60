/*
 * Collects TrackingTool instances and sends each event to all of them. The dispatchEvent,
 * trackEvent and track overloads all end in dispatchEvent(TrackingEvent?), which builds nothing
 * and sends nothing when given null.
 */
package app.tracking2

class TrackingService {

    /**
     * A set, so adding an equal tool again has no effect.
     */
    private val trackingTools = mutableSetOf<TrackingTool>()

    fun addTool(trackingTool: TrackingTool) {
        trackingTools.add(trackingTool)
    }

    fun dispatchEvent(event: TrackingEvent?) {
        if (event != null) {
            trackingTools.forEach {
                it.onEvent(event)
            }
        }
    }

    fun dispatchEvent(trackingKey: KeyHolder) = track(trackingKey)

    fun trackEvent(event: TrackingEvent) = dispatchEvent(event)

    /**
     * A null key yields a null event, which dispatchEvent then ignores.
     */
    fun track(trackingKey: KeyHolder?, properties: Map<PropertyKey, String>? = null) {
        dispatchEvent(trackingKey?.let { TrackingEvent(it, properties) })
    }
}
