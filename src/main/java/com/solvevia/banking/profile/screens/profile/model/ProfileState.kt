package com.solvevia.banking.profile.screens.profile.model

import app.elrono.AccessLevel
import com.solvevia.banking.api.customer.model.personalinformation.ActivityStatus
import com.solvevia.banking.customerdetails.domain.CustomerDetails

/**
 * What the profile screen shows: its list and the customer data it was built from. The easter egg
 * counter counts taps on the version entry.
 */
data class ProfileState(
    val items: List<ProfileItem> = emptyList(),
    val userName: String? = null,
    val customerDetails: CustomerDetails? = null,
    val activityStatus: ActivityStatus = ActivityStatus.UNKNOWN,
    val digitalAgentAccessType: AccessLevel = AccessLevel.NO_ACCESS,
    val easterEggCounter: Int = 0
)
