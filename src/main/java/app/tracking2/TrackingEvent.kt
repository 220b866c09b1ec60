/*
 * One tracking occurrence: an event key plus optional property values keyed by PropertyKey.
 */
package app.tracking2

data class TrackingEvent(
    val trackingKey: KeyHolder,
    val properties: Map<PropertyKey, String>? = null
)
