/*
 * Declares the closed set of messages a loan screen can send: a details refresh, closing the
 * feature-unavailable notice, a custom name, and feature clicks carrying a nullable reason.
 */
package app.loan.event

import com.solvevia.banking.api.loans.model.LoanFeatureUnavailableReason

sealed interface LoanFeatureMessage {
    data object RefreshLoanDetails : LoanFeatureMessage
    data object CloseFeatureUnavailableMessage : LoanFeatureMessage
    /**
     * The private constructor leaves the five nested click classes as the only subtypes, so a when
     * over them can be exhaustive; each redeclares the reason, so data-class equality includes it.
     */
    sealed class FeatureUnavailableMessage private constructor(
        open val unavailableReason: LoanFeatureUnavailableReason?
    ) : LoanFeatureMessage {
        data class ChangeBillingAccountClick(
            override val unavailableReason: LoanFeatureUnavailableReason?
        ) : FeatureUnavailableMessage(unavailableReason)

        data class RemainingDebtClick(
            override val unavailableReason: LoanFeatureUnavailableReason?
        ) : FeatureUnavailableMessage(unavailableReason)

        data class MyBaufiClick(
            override val unavailableReason: LoanFeatureUnavailableReason?
        ) : FeatureUnavailableMessage(unavailableReason)

        data class UpdateDayOfExecutionClick(
            override val unavailableReason: LoanFeatureUnavailableReason?
        ) : FeatureUnavailableMessage(unavailableReason)

        data class RepaymentPlanClick(
            override val unavailableReason: LoanFeatureUnavailableReason?
        ) : FeatureUnavailableMessage(unavailableReason)
    }

    /**
     * The name may be null.
     */
    data class CustomName(val name: String?) : LoanFeatureMessage
}
