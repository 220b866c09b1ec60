package common

import androidx.annotation.StringRes
import com.solvevia.banking.R

/**
 * Texts and web pages of the broker onboarding, named by role.
 */
object CodeConstants {
    /** The message shown when a step of the onboarding fails. */
    @StringRes val ERROR: Int = R.string.broker_onboarding_error

    /** The web pages that go on from a step: the depot opening, the reference account, the address. */
    @StringRes val TAX_WEB_VIEW: Int = R.string.broker_onboarding_depot_opening_url
    @StringRes val NO_REFERENCE_ACCOUNT_WEB_VIEW: Int = R.string.broker_onboarding_no_reference_account_url
    @StringRes val RESIDENCY_INELIGIBLE_WEB_VIEW: Int = R.string.broker_onboarding_residency_url

    /** The info step before the reference account. */
    @StringRes val brokerOnboardingInfoTitle: Int = R.string.broker_onboarding_info_title
    @StringRes val brokerOnboardingInfoHeadline: Int = R.string.broker_onboarding_info_headline
    @StringRes val brokerOnboardingInfoDescription: Int = R.string.broker_onboarding_info_description
}
