package resources

import com.solvevia.banking.R

/**
 * String resource ids shared by the chargeback summary: its title and the dialog that cancels the
 * claim.
 */
@Suppress("ClassName")
object chargebackCommonResources {
    val summaryScreenTitle: Int = R.string.chargeback_summary_screen_title
    val cancelDialogTitle: Int = R.string.chargeback_cancel_dialog_title
    val cancelDialogText: Int = R.string.chargeback_cancel_dialog_text
    val cancelDialogNegativeText: Int = R.string.chargeback_cancel_dialog_negative
    val cancelDialogPositiveText: Int = R.string.chargeback_cancel_dialog_positive
}
