package app.resources

import com.solvevia.banking.R

/** Icons of the rows of an account's "more" sheet (valvirix.view.ValviRixScreen). */
object ProductDetailsActionType {
    val accountIcon: Int = R.drawable.valvirix_ic_account
    val detailsIcon: Int = R.drawable.valvirix_ic_details
    val calculatorIcon: Int = R.drawable.valvirix_ic_calculator
    val barcodeIcon: Int = R.drawable.valvirix_ic_barcode
    val loadingIcon: Int = R.drawable.valvirix_ic_barcode
}
