/*
 * Builds the navigation directions used to move between card-control screens. Each companion
 * function returns a NavDirections value that pairs an action id from CardIds with the Bundle the
 * target screen reads. Functions that carry data wrap it in a private data class whose arguments
 * getter builds a new Bundle on every read. That getter picks putParcelable or putSerializable by
 * checking the argument's declared class at runtime. The three step functions return
 * ActionOnlyNavDirections, so their targets get an empty Bundle. Bundle keys such as "cardInfo"
 * and "card" must match the argument names the receiving screens read.
 */
package com.solvevia.banking.creditcards.screens.cardcontrol

import compose.Keep
import androidx.navigation.NavDirections as FragmentDestination
import androidx.navigation.ActionOnlyNavDirections as ButtonStyle2
import resources.CardIds
import androidx.annotation.CheckResult as Provides

import android.os.Bundle
import android.os.Parcelable

import com.solvevia.banking.api.card.model.Card
import com.solvevia.banking.base.web.webview.model.WebSsoMethod
import com.solvevia.banking.creditcards.domain.CardConfigurationDTO
import com.solvevia.banking.creditcards.domain.CardDetailsDTO
import com.solvevia.banking.creditcards.domain.CountryControlDTO
import com.solvevia.banking.googlepay.screen.enrollment.model.GooglePayCardDetails

import java.io.Serializable

/**
 * The nested direction types are private, so the companion functions are the only way to create
 * them; the class itself holds no state.
 */
@Keep
class CardControlDirections {
    /**
     * The functions live on the companion so callers write CardControlDirections.toX(...) without
     * an instance.
     */
    companion object {
        /**
         * The CheckResult alias makes lint flag any call whose returned direction is dropped
         * instead of being handed to navigation.
         */
        @Provides
        fun toCardActivationConsentFragment(cardInfo: CardConfigurationDTO): FragmentDestination =
            ToCardActivationConsentFragment(cardInfo = cardInfo)

        /**
         * Uses the same CardConfigurationDTO and the same "cardInfo" key as
         * toCardActivationConsentFragment; only the action id differs.
         */
        @Provides
        fun toCardConfigurationInitPinFragment(cardInfo: CardConfigurationDTO): FragmentDestination =
            ToCardConfigurationInitPinFragment(cardInfo = cardInfo)

        @Provides
        fun toCardDetailsFragment(cardDetailsDTO: CardDetailsDTO): FragmentDestination =
            ToCardDetailsFragment(cardDetailsDTO = cardDetailsDTO)

        /**
         * Wraps the Card in ToCardPinLetterFragment, so it reaches the target under the key
         * "card".
         */
        @Provides
        fun toCardCalriLioLetterFragment(card: Card): FragmentDestination =
            ToCardPinLetterFragment(card = card)

        /**
         * Carries no data, so the target receives an empty argument Bundle.
         */
        @Provides
        fun toCardLetterStep(): FragmentDestination =
            ButtonStyle2(actionId = CardIds.to_calriLioLetterFragment)

        /**
         * toFenroRiaFragment and toGooglePayFragment store the same GooglePayCardDetails under the
         * same "cardDetails" key and differ only in action id.
         */
        @Provides
        fun toFenroRiaFragment(cardDetails: GooglePayCardDetails): FragmentDestination =
            ToFenroRiaFragment(cardDetails = cardDetails)

        @Provides
        fun toCardSettingsFragment(card: Card): FragmentDestination =
            ToCardSettingsFragment(card = card)

        /**
         * The Bundle key is the parameter name "valraLiaDTO", not the type name CountryControlDTO.
         */
        @Provides
        fun toValraLiaFragment(valraLiaDTO: CountryControlDTO): FragmentDestination =
            ToValraLiaFragment(valraLiaDTO = valraLiaDTO)

        @Provides
        fun toGooglePayFragment(cardDetails: GooglePayCardDetails): FragmentDestination =
            ToGooglePayFragment(cardDetails = cardDetails)

        @Provides
        fun toCardPinStep(): FragmentDestination =
            ButtonStyle2(actionId = CardIds.to_calriLioOptionsFragment)

        /**
         * Same shape as toCardPinStep, but it targets CardIds.to_veDetailsFragment.
         */
        @Provides
        fun toCardStatusStep(): FragmentDestination =
            ButtonStyle2(actionId = CardIds.to_veDetailsFragment)

        @Provides
        fun toVisaMelleNixFragment(card: Card): FragmentDestination =
            ToVisaMelleNixFragment(card = card)

        /**
         * Only url is required. For example, toWebView(u) yields a direction whose Bundle holds
         * url=u, webSsoMethod=WebSsoMethod.None and title="Sample-Finance".
         */
        @Provides
        fun toWebView(
            url: String,
            webSsoMethod: WebSsoMethod = WebSsoMethod.None,
            @Suppress("ObjectPropertyNaming") title: String = "Sample-Finance"
        ): FragmentDestination =
            ToWebView(
                url = url,
                webSsoMethod = webSsoMethod,
                title = title
            )
    }

    /**
     * As a data class, two directions built from equal cardInfo values compare equal and share a
     * hash code.
     */
    private data class ToCardActivationConsentFragment(private val cardInfo: CardConfigurationDTO) :
        FragmentDestination {
        /**
         * Read from CardIds when the object is built and returned unchanged on every read.
         */
        override val actionId = CardIds.to_cardActivationConsentFragment

        @Suppress("CheckResult", "NestedBlockDepth")
        override val arguments: Bundle
            get() {
                // A new Bundle is built on each read of arguments, so edits to a returned Bundle
                // do not carry into later reads.
                return Bundle().apply {
                    when {
                        // The check runs on the declared class, not on the runtime instance, so
                        // every call takes the same branch. Parcelable is tried first, so a type
                        // implementing both interfaces is stored with putParcelable.
                        Parcelable::class.java.isAssignableFrom(CardConfigurationDTO::class.java) ->
                            putParcelable("cardInfo", cardInfo as Parcelable)
                        // putSerializable accepts cardInfo without a cast, so CardConfigurationDTO
                        // is Serializable at compile time and this branch is taken whenever the
                        // Parcelable test fails.
                        Serializable::class.java.isAssignableFrom(CardConfigurationDTO::class.java) ->
                            putSerializable("cardInfo", cardInfo)
                        else ->
                            throw UnsupportedOperationException("${CardConfigurationDTO::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                    }
                }
            }
    }

    /**
     * Same layout as ToCardActivationConsentFragment; keep the two in step if the key or the DTO
     * type changes.
     */
    @Suppress("NestedBlockDepth")
    private data class ToCardConfigurationInitPinFragment(private val cardInfo: CardConfigurationDTO) :
        FragmentDestination {
        override val actionId = CardIds.to_cardConfigurationInitPinFragment

        @Suppress("CheckResult")
        override val arguments: Bundle
            get() {
                return Bundle().apply {
                    when {
                        Parcelable::class.java.isAssignableFrom(CardConfigurationDTO::class.java) ->
                            putParcelable("cardInfo", cardInfo as Parcelable)
                        Serializable::class.java.isAssignableFrom(CardConfigurationDTO::class.java) ->
                            putSerializable("cardInfo", cardInfo)
                        else ->
                            throw UnsupportedOperationException("${CardConfigurationDTO::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                    }
                }
            }
    }

    @Suppress("NestedBlockDepth")
    private data class ToCardDetailsFragment(private val cardDetailsDTO: CardDetailsDTO) :
        FragmentDestination {
        override val actionId = CardIds.to_cardDetailsFragment

        @Suppress("CheckResult")
        override val arguments: Bundle
            get() {
                return Bundle().apply {
                    when {
                        // cardDetailsDTO is passed here without a cast, so CardDetailsDTO is
                        // Parcelable at compile time and this branch is the one taken. The
                        // Serializable cast below is evaluated only when this test fails.
                        Parcelable::class.java.isAssignableFrom(CardDetailsDTO::class.java) ->
                            putParcelable("cardDetailsDTO", cardDetailsDTO)
                        Serializable::class.java.isAssignableFrom(CardDetailsDTO::class.java) ->
                            putSerializable("cardDetailsDTO", cardDetailsDTO as Serializable)
                        else ->
                            throw UnsupportedOperationException("${CardDetailsDTO::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                    }
                }
            }
    }

    @Suppress("NestedBlockDepth")
    private data class ToCardPinLetterFragment(private val card: Card) : FragmentDestination {
        /**
         * This id, to_cardCalriLioLetterFragment, is distinct from to_calriLioLetterFragment used
         * by toCardLetterStep.
         */
        override val actionId = CardIds.to_cardCalriLioLetterFragment

        @Suppress("CheckResult")
        override val arguments: Bundle
            get() {
                return Bundle().apply {
                    when {
                        // Card is passed under the key "card" here, in ToCardSettingsFragment and
                        // in ToVisaMelleNixFragment. Changing the key means changing all three
                        // targets.
                        Parcelable::class.java.isAssignableFrom(Card::class.java) ->
                            putParcelable("card", card as Parcelable)
                        // Card goes to putSerializable uncast, so it is Serializable at compile
                        // time. A Card that also implements Parcelable is still stored through the
                        // branch above.
                        Serializable::class.java.isAssignableFrom(Card::class.java) ->
                            putSerializable("card", card)
                        else ->
                            throw UnsupportedOperationException("${Card::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                    }
                }
            }
    }

    @Suppress("NestedBlockDepth")
    private data class ToFenroRiaFragment(private val cardDetails: GooglePayCardDetails) :
        FragmentDestination {
        override val actionId = CardIds.to_fenroRiaFragment

        @Suppress("CheckResult")
        override val arguments: Bundle
            get() {
                return Bundle().apply {
                    when {
                        // GooglePayCardDetails is passed uncast to putParcelable, so it is
                        // Parcelable at compile time and that branch is used.
                        Parcelable::class.java.isAssignableFrom(GooglePayCardDetails::class.java) ->
                            putParcelable("cardDetails", cardDetails)
                        Serializable::class.java.isAssignableFrom(GooglePayCardDetails::class.java) ->
                            putSerializable("cardDetails", cardDetails as Serializable)
                        else ->
                            throw UnsupportedOperationException("${GooglePayCardDetails::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                    }
                }
            }
    }

    @Suppress("NestedBlockDepth")
    private data class ToCardSettingsFragment(private val card: Card) : FragmentDestination {
        override val actionId = CardIds.to_cardSettingsFragment

        @Suppress("CheckResult")
        override val arguments: Bundle
            get() {
                return Bundle().apply {
                    when {
                        Parcelable::class.java.isAssignableFrom(Card::class.java) ->
                            putParcelable("card", card as Parcelable)
                        Serializable::class.java.isAssignableFrom(Card::class.java) ->
                            putSerializable("card", card)
                        else ->
                            throw UnsupportedOperationException("${Card::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                    }
                }
            }
    }

    @Suppress("NestedBlockDepth")
    private data class ToValraLiaFragment(private val valraLiaDTO: CountryControlDTO) :
        FragmentDestination {
        override val actionId = CardIds.to_valraLiaFragment

        @Suppress("CheckResult")
        override val arguments: Bundle
            get() {
                return Bundle().apply {
                    when {
                        // CountryControlDTO needs a cast for putParcelable but none for
                        // putSerializable, so which branch runs depends on whether it also
                        // implements Parcelable.
                        Parcelable::class.java.isAssignableFrom(CountryControlDTO::class.java) ->
                            putParcelable("valraLiaDTO", valraLiaDTO as Parcelable)
                        Serializable::class.java.isAssignableFrom(CountryControlDTO::class.java) ->
                            putSerializable("valraLiaDTO", valraLiaDTO)
                        else ->
                            throw UnsupportedOperationException("${CountryControlDTO::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                    }
                }
            }
    }

    /**
     * Same argument type and key as ToFenroRiaFragment; a receiver that reads "cardDetails" works
     * with either action.
     */
    @Suppress("NestedBlockDepth")
    private data class ToGooglePayFragment(private val cardDetails: GooglePayCardDetails) :
        FragmentDestination {
        override val actionId = CardIds.to_googlePayFragment

        @Suppress("CheckResult")
        override val arguments: Bundle
            get() {
                return Bundle().apply {
                    when {
                        Parcelable::class.java.isAssignableFrom(GooglePayCardDetails::class.java) ->
                            putParcelable("cardDetails", cardDetails)
                        Serializable::class.java.isAssignableFrom(GooglePayCardDetails::class.java) ->
                            putSerializable("cardDetails", cardDetails as Serializable)
                        else ->
                            throw UnsupportedOperationException("${GooglePayCardDetails::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                    }
                }
            }
    }

    @Suppress("NestedBlockDepth")
    private data class ToVisaMelleNixFragment(private val card: Card) : FragmentDestination {
        override val actionId = CardIds.to_visaMelleNixFragment

        @Suppress("CheckResult")
        override val arguments: Bundle
            get() {
                return Bundle().apply {
                    when {
                        Parcelable::class.java.isAssignableFrom(Card::class.java) ->
                            putParcelable("card", card as Parcelable)
                        Serializable::class.java.isAssignableFrom(Card::class.java) ->
                            putSerializable("card", card)
                        else ->
                            throw UnsupportedOperationException("${Card::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                    }
                }
            }
    }

    /**
     * Writes three keys, "url", "webSsoMethod" and "title", and unlike the other directions has no
     * throwing branch.
     */
    private data class ToWebView(
        private val url: String,
        private val webSsoMethod: WebSsoMethod = WebSsoMethod.None,
        private val title: String = "Sample-Finance"
    ) : FragmentDestination {
        override val actionId = CardIds.to_webView

        @Suppress("CheckResult")
        override val arguments: Bundle
            get() {
                return Bundle().apply {
                    // url and title are plain strings and need no type check.
                    putString("url", url)
                    // putSerializable below takes webSsoMethod uncast, so WebSsoMethod is
                    // Serializable. One of the two branches therefore always writes the
                    // "webSsoMethod" key.
                    if (Parcelable::class.java.isAssignableFrom(WebSsoMethod::class.java)) {
                        putParcelable("webSsoMethod", webSsoMethod as Parcelable)
                    } else if (Serializable::class.java.isAssignableFrom(WebSsoMethod::class.java)) {
                        putSerializable("webSsoMethod", webSsoMethod)
                    }
                    putString("title", title)
                }
            }
    }
}
