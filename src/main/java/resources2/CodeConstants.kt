/*
 * Gives each text of the consent request screen a named field holding its string resource id,
 * which still has to be resolved to text against the current configuration.
 */
package resources2

import androidx.annotation.StringRes
import com.solvevia.banking.R

/**
 * String resources of the consent request screen.
 */
object CodeConstants {
    @StringRes val consentRequestTitle: Int = R.string.consent_request_title
    @StringRes val consentConfirmButton: Int = R.string.consent_request_confirm_button
    @StringRes val consentLaterButton: Int = R.string.consent_request_later_button
    @StringRes val consentLegalText: Int = R.string.consent_request_legal_text
}
