package com.solvevia.banking.api.customer.internal.model.personalinformation

import com.solvevia.banking.api.customer.model.personalinformation.ActivityStatus

/**
 * The attributes of the activity status resource.
 */
internal data class ActivityStatusResponse(
    val activityStatus: String?
) {
    fun toActivityStatus(): ActivityStatus = ActivityStatus.forValue(activityStatus)
}
