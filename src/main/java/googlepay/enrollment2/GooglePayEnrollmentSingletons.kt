/*
 * Holds one composable lambda that sets the top bar title to the Google Pay enrollment string
 * resource.
 */
package googlepay.enrollment2

import androidx.compose.runtime.Composable
import googlepay.R
import app.uilibrary.stellatopbar.topBarTitleRes

object GooglePayEnrollmentSingletons {
    val content = @Composable {
        topBarTitleRes(R.string.google_pay_enrollment_title)
    }
}
