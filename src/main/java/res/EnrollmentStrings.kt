package res

import com.solvevia.banking.R

/** The texts of the wallet enrollment page: its message items and buttons. */
object EnrollmentStrings {
    val creditCardInfo: Int = R.string.google_pay_enrollment_credit_card_info
    val enrolledTitle: Int = R.string.google_pay_enrollment_enrolled_title
    val enrollmentError: Int = R.string.google_pay_enrollment_error
    val enrollButton: Int = R.string.google_pay_enrollment_enroll_button
    val tryAgainButton: Int = R.string.google_pay_enrollment_try_again_button
    val openWalletButton: Int = R.string.google_pay_enrollment_open_wallet_button
}
