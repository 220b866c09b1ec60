package app.cyrator

import androidx.annotation.StringRes
import com.solvevia.banking.R

/** The top bar of the cash deposit onboarding. */
object OnboardingImages {
    @StringRes val titleRes: Int = R.string.cashin_shop_amount_screen_title
}
