/*
 * Holds what the regulatory update details screen renders: its step, the rows, notification and
 * saving flags, and string resources for both buttons.
 */
package belletia

import androidx.annotation.StringRes
import com.solvevia.banking.customerdetails.presentation.regulatoryupdatedetails.model.RegulatoryUpdateDetailsStep
import compose.Keep2

@Keep2
data class RegulatoryUpdateDetailsState(
    val step: RegulatoryUpdateDetailsStep,
    val items: List<RegulatoryUpdateDetailsItem>,
    val showUpdateNotification: Boolean,
    val saveInProgress: Boolean,
    @StringRes val continueButtonLabel: Int,
    @StringRes val cancelButtonLabel: Int,
)
