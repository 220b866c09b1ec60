package strings

import com.solvevia.banking.R

/**
 * Messages of the cashback screens: enrolling, leaving cashback, activating a coupon and visiting a
 * shop.
 */
object CodeConstants {
    val enrollmentSuccessText: Int = R.string.cashback_enrollment_success
    val enrollmentErrorText: Int = R.string.cashback_enrollment_error
    val UNREGISTER_ERROR: Int = R.string.cashback_unregister_error
    val UNREGISTERED: Int = R.string.cashback_unregistered
    val COUPON_ACTIVATION_ERROR: Int = R.string.cashback_coupon_activation_error
    val VISIT_LINK_ERROR: Int = R.string.cashback_visit_link_error
    val howItWorksUrl: Int = R.string.cashback_documentation_url
}
