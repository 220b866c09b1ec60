package com.solvevia.banking.base.navigation

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * The start destination for the broker onboarding.
 */
@Parcelize
@Keep
enum class BrokerOnboardingStartDestination : Parcelable {
    /**
     * The start destination is the broker onboarding welcome screen.
     */
    WELCOME,

    /**
     * The start destination is the broker onboarding US residency start screen.
     */
    US_RESIDENCY,

    /**
     * The start destination is the broker onboarding no reference account screen.
     */
    NO_REFERENCE_ACCOUNT,

    /**
     * The start destination is the broker onboarding residency ineligibility screen.
     */
    RESIDENCY_INELIGIBLE,
}
