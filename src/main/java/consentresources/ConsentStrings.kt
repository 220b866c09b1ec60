package consentresources

import androidx.annotation.StringRes
import com.solvevia.banking.R

/**
 * Strings of the analytics and diagnostics consent screen. The link targets are string resources
 * that hold the addresses the links open.
 */
object ConsentStrings {
    @StringRes val continueButtonText: Int = R.string.pridaVan_continue_button
    @StringRes val descriptionText: Int = R.string.pridaVan_description_text
    @StringRes val descriptionFirstLinkText: Int = R.string.pridaVan_description_privacy_link_text
    @StringRes val descriptionFirstLinkTarget: Int = R.string.pridaVan_privacy_link
    @StringRes val descriptionSecondLinkText: Int = R.string.pridaVan_description_imprint_link_text
    @StringRes val descriptionSecondLinkTarget: Int = R.string.pridaVan_imprint_link
    @StringRes val listItemLinkText: Int = R.string.pridaVan_clickableText_text
}
