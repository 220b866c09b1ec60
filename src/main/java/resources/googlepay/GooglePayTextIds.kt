package resources.googlepay

import androidx.annotation.StringRes
import com.solvevia.banking.R

/** Texts of the wallet's in-app verification: its header and its confirm button. */
object GooglePayTextIds {
    @StringRes val headerTitle: Int = R.string.google_pay_in_app_verify_header
    @StringRes val confirmButtonText: Int = R.string.google_pay_in_app_verify_proceed
}
