package texts

import androidx.annotation.StringRes
import com.solvevia.banking.R

/**
 * Texts of the broker onboarding's welcome step, named by role.
 */
object CodeConstants {
    @StringRes val brokerWelcomeTopBarTitle: Int = R.string.broker_welcome_top_bar_title
    @StringRes val brokerWelcomeTitle: Int = R.string.broker_welcome_title
    @StringRes val brokerWelcomeSubtitle: Int = R.string.broker_welcome_subtitle
    @StringRes val continueButtonLabel: Int = R.string.broker_welcome_continue
}
