/*
 * A closed set of navigation targets a loan screen can request; only the custom-name and error
 * cases carry data.
 */
package app.loan.event

import com.solvevia.banking.base.domain.CustomNameDTO

sealed interface LoanNavigation {
    data object NavigateToChangeBillingAccount : LoanNavigation
    data object NavigateToRemainingDebt : LoanNavigation
    data class NavigateToCustomName(val customNameDto: CustomNameDTO) : LoanNavigation
    data object NavigateToUpdateDayOfExecution : LoanNavigation
    data object NavigateToMyBaufi : LoanNavigation
    data object NavigateToRepaymentPlan : LoanNavigation
    /**
     * Failures go through this same set as a case that carries the Throwable.
     */
    data class OnError(val throwable: Throwable) : LoanNavigation
}
