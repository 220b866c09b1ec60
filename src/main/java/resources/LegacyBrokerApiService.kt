/*
 * Supplies the drawable ids for the three options of the login problems sheet, whose labels and
 * links sit in ContinentItemView, together with the string ids of the 3-D Secure enrolment screen.
 */
package resources

import com.solvevia.banking.R

/**
 * Icons of the login problems sheet; texts of the 3-D Secure enrolment.
 */
object LegacyBrokerApiService {
    val accountBlockedIcon: Int = R.drawable.login_problem_first_option_icon
    val forgotUsernameIcon: Int = R.drawable.login_problem_second_option_icon
    val forgotPasswordIcon: Int = R.drawable.login_problem_third_option_icon
    /**
     * A description and three buttons: enrol, more, and try again.
     */
    val secure3d_enrollment_description: Int = R.string.secure3d_enrollment_description
    val secure3d_enrollment_enroll_button: Int = R.string.secure3d_enrollment_enroll_button
    val secure3d_enrollment_more_button: Int = R.string.secure3d_enrollment_more_button
    val secure3d_enrollment_try_again_button: Int = R.string.secure3d_enrollment_try_again_button
}
