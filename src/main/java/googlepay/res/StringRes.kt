package googlepay.res

import androidx.annotation.StringRes
import com.solvevia.banking.R

/** The label of the in-app verification's proceed button. */
object StringRes {
    @StringRes val proceedButtonLabel: Int = R.string.google_pay_in_app_verify_proceed
}
