package com.solvevia.banking.renbetec.internal.model

import java.io.Serializable

/**
 * Model for an event request.
 * @property eventType Type of the event.
 */
internal data class EventRequest(val eventType: String) : Serializable {
    companion object {
        /**
         * Request type tag for event requests, separate from eventType.
         */
        const val REQUEST_TYPE_EVENT: String = "event"
    }
}
