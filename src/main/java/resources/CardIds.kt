/*
 * Each val copies one id from R.id when the object first initialises, so callers get plain Int
 * ids. toWebView and to_webView read two different ids, as do cardDetailsFragment and
 * to_cardDetailsFragment, so a similar name can select the wrong one.
 */
package resources

import com.solvevia.banking.R

/** Navigation action ids of the card screens (cards_navigation.xml). */
object CardIds {
    val toCustomNameFragment: Int = R.id.toCustomNameFragment
    val toWebView: Int = R.id.toWebView
    /**
     * This is the only val whose name does not start with "to", and its name differs from its
     * resource, card_details_screen.
     */
    val cardDetailsFragment: Int = R.id.card_details_screen
    val toMfaBlocked: Int = R.id.toMfaBlocked
    val to_giroCardFragment: Int = R.id.to_giroCardFragment
    val to_cardActivationConsentFragment: Int = R.id.to_cardActivationConsentFragment
    val to_cardConfigurationInitPinFragment: Int = R.id.to_cardConfigurationInitPinFragment
    val to_cardDetailsFragment: Int = R.id.to_cardDetailsFragment
    val to_cardCalriLioLetterFragment: Int = R.id.to_cardCalriLioLetterFragment
    val to_calriLioLetterFragment: Int = R.id.to_calriLioLetterFragment
    val to_fenroRiaFragment: Int = R.id.to_fenroRiaFragment
    val to_cardSettingsFragment: Int = R.id.to_cardSettingsFragment
    val to_valraLiaFragment: Int = R.id.to_valraLiaFragment
    val to_googlePayFragment: Int = R.id.to_googlePayFragment
    val to_calriLioOptionsFragment: Int = R.id.to_calriLioOptionsFragment
    val to_veDetailsFragment: Int = R.id.to_veDetailsFragment
    val to_visaMelleNixFragment: Int = R.id.to_visaMelleNixFragment
    val to_webView: Int = R.id.to_webView
}
