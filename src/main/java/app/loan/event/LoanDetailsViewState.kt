/*
 * Immutable screen state for loan details; every field defaults to idle or empty, and viewItems
 * holds the ordered rows to show.
 */
package app.loan.event

import androidx.compose.runtime.Immutable as ImmutableModel
import app.text3.Text
import com.solvevia.banking.api.loans.model.LoanFeatureUnavailableReason

@ImmutableModel
data class LoanDetailsViewState(
    val isLoading: Boolean = false,
    val shouldRefreshOnLaunch: Boolean = false,
    val customName: Text? = null,
    val viewItems: List<LoanDetailItem> = emptyList(),
    val loanFeatureUnavailableMessage: LoanFeatureUnavailableReason? = null,
)
