package resources

import com.solvevia.banking.R

/**
 * Icons of the login problems sheet.
 */
object LegacyBrokerApiService {
    val accountBlockedIcon: Int = R.drawable.login_problem_first_option_icon
    val forgotUsernameIcon: Int = R.drawable.login_problem_second_option_icon
    val forgotPasswordIcon: Int = R.drawable.login_problem_third_option_icon
}
