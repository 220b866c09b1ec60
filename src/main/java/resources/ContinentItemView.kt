package resources

import com.solvevia.banking.R

/**
 * Texts of the login problems sheet: its title, and each problem's label and help page.
 */
object ContinentItemView {
    val loginProblemsTitle: Int = R.string.login_problem_title
    val accountBlockedLabel: Int = R.string.login_problem_first_option
    val accountBlockedUrl: Int = R.string.login_problem_first_option_url
    val forgotUsernameLabel: Int = R.string.login_problem_second_option
    val forgotUsernameUrl: Int = R.string.login_problem_second_option_url
    val forgotPasswordLabel: Int = R.string.login_problem_third_option
    val forgotPasswordUrl: Int = R.string.login_problem_third_option_url
}
