/*
 * Builds navigation actions that lead from this screen to five destinations: an account screen,
 * account details, card details, the SolleRen screen and a web view. Callers use the companion's
 * factory functions, which return only the FragmentDestination interface and hide the private data
 * classes behind it. Each data class pairs a fixed action id with a Bundle that is rebuilt from
 * its properties every time arguments is read. The receiving screen must read those values under
 * the same string keys. Because the classes are data classes, two directions with equal arguments
 * compare equal.
 */
package com.solvevia.banking.accounts.screens.valvirix

import compose.Keep2
import androidx.navigation.NavDirections as FragmentDestination

import android.os.Bundle
import android.os.Parcelable

import com.solvevia.banking.accounts.domain.AccountDetailsDTO
import com.solvevia.banking.api.account.model.SeizureProtectionAccount
import com.solvevia.banking.api.core.model.common.Id
import com.solvevia.banking.base.model.ProductCardType
import com.solvevia.banking.base.web.webview.model.WebSsoMethod
import com.solvevia.banking.creditcards.domain.CardDetailsDTO

import java.io.Serializable

import annotations.Provides

/**
 * The internal constructor keeps instances from being created outside the module, so the
 * companion's factories are the intended entry point.
 */
@Keep2
class ValviRixDirections internal constructor() {

    companion object {

        /**
         * Passes every argument through unchanged. loanId defaults to null, so callers that have
         * no loan can leave it out, and the null is still written into the Bundle.
         */
        @Provides
        fun toAccountFragment(
            productId: Id,
            productName: String,
            productType: ProductCardType,
            seizureProtectionAccount: SeizureProtectionAccount?,
            allowSolleRen: Boolean,
            loanId: Id? = null
        ): FragmentDestination =
            ValviRixToAccountFragment(
                productId = productId,
                productName = productName,
                productType = productType,
                seizureProtectionAccount = seizureProtectionAccount,
                allowSolleRen = allowSolleRen,
                loanId = loanId
            )

        @Provides
        fun toAccountDetailsFragment(accountDetailsDTO: AccountDetailsDTO): FragmentDestination =
            ToAccountDetailsFragment(accountDetailsDTO)

        @Provides
        fun toCardDetailsFragment(cardDetailsDTO: CardDetailsDTO): FragmentDestination =
            ToCardDetailsFragment(cardDetailsDTO)

        @Provides
        fun toSolleRenFragment(accountId: Id, hasBarcode: Boolean): FragmentDestination =
            ToSolleRenFragment(accountId, hasBarcode)

        /**
         * Both defaults are copied into ToWebView. A call with only a URL gets WebSsoMethod.None
         * and the default title string.
         */
        @Provides
        fun toWebView(
            url: String,
            webSsoMethod: WebSsoMethod = WebSsoMethod.None,
            title: String = "Acme-Finance"
        ): FragmentDestination =
            ToWebView(url, webSsoMethod, title)
    }

    /**
     * @property productId The productId of the Account
     * @property productName The productName of the account
     * @property productType The productType of the account
     * @property seizureProtectionAccount the SeizureProtectionAccount if the account has an attached seizure protection
     * @property allowSolleRen defines if cash-in-shop is available for the account.
     * @property loanId the Id needed for loan navigation
     */
    private data class ValviRixToAccountFragment(
        val productId: Id,
        val productName: String,
        val productType: ProductCardType,
        val seizureProtectionAccount: SeizureProtectionAccount?,
        val allowSolleRen: Boolean,
        val loanId: Id? = null
    ) : FragmentDestination {
        /**
         * This resource id must exist as an action in the navigation graph for the screen that
         * navigates. The navigation controller resolves the destination through it, not through
         * the class.
         */
        override val actionId: Int = R.id.valviRixToAccountFragment

        /**
         * This is a getter, not a stored value, so each read builds a fresh Bundle. A failed type
         * check therefore surfaces when navigation reads the arguments, not when the direction is
         * created.
         */
        override val arguments: Bundle
            get() = Bundle().also {
                // The check runs on the declared class Id, not on the runtime value, so every
                // productId takes the same branch. Parcelable is tried before Serializable. For
                // example, a type that implements both is stored with putParcelable.
                if (Parcelable::class.java.isAssignableFrom(Id::class.java)) {
                    it.putParcelable("productId", productId as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(Id::class.java)) {
                    it.putSerializable("productId", productId as Serializable)
                } else {
                    throw UnsupportedOperationException("${Id::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                }
                it.putString("productName", productName)
                if (Parcelable::class.java.isAssignableFrom(ProductCardType::class.java)) {
                    it.putParcelable("productType", productType as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(ProductCardType::class.java)) {
                    it.putSerializable("productType", productType as Serializable)
                } else {
                    throw UnsupportedOperationException("${ProductCardType::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                }
                // The casts are to nullable types, so a null seizureProtectionAccount is stored as
                // a null entry under its key instead of failing the cast.
                if (Parcelable::class.java.isAssignableFrom(SeizureProtectionAccount::class.java)) {
                    it.putParcelable("seizureProtectionAccount", seizureProtectionAccount as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(SeizureProtectionAccount::class.java)) {
                    it.putSerializable("seizureProtectionAccount", seizureProtectionAccount as Serializable?)
                } else {
                    throw UnsupportedOperationException("${SeizureProtectionAccount::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                }
                // There is no else branch here. If Id were neither Parcelable nor Serializable,
                // the productId check above would already have thrown, so loanId is never silently
                // dropped for that reason.
                if (Parcelable::class.java.isAssignableFrom(Id::class.java)) {
                    it.putParcelable("loanId", loanId as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(Id::class.java)) {
                    it.putSerializable("loanId", loanId as Serializable?)
                }
                // The primitive flag goes straight into the Bundle and needs no type check.
                it.putBoolean("allowSolleRen", allowSolleRen)
            }
    }

    /**
     * @property accountDetailsDTO The details of the account
     */
    private data class ToAccountDetailsFragment(
        val accountDetailsDTO: AccountDetailsDTO
    ) : FragmentDestination {
        /**
         * Same pattern with a single argument. The getter either stores the DTO under
         * "accountDetailsDTO" or throws UnsupportedOperationException.
         */
        override val actionId: Int = R.id.toAccountDetailsFragment

        override val arguments: Bundle
            get() = Bundle().also {
                // The class-level check means that a DTO type implementing neither interface fails
                // on every navigation attempt, not only for some values.
                if (Parcelable::class.java.isAssignableFrom(AccountDetailsDTO::class.java)) {
                    it.putParcelable("accountDetailsDTO", accountDetailsDTO as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(AccountDetailsDTO::class.java)) {
                    it.putSerializable("accountDetailsDTO", accountDetailsDTO as Serializable)
                } else {
                    throw UnsupportedOperationException("${AccountDetailsDTO::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                }
            }
    }

    /**
     * @property cardDetailsDTO The details of the card
     */
    private data class ToCardDetailsFragment(
        val cardDetailsDTO: CardDetailsDTO
    ) : FragmentDestination {
        /**
         * This mirrors ToAccountDetailsFragment, with the card DTO stored under "cardDetailsDTO".
         */
        override val actionId: Int = R.id.toCardDetailsFragment

        override val arguments: Bundle
            get() = Bundle().also {
                if (Parcelable::class.java.isAssignableFrom(CardDetailsDTO::class.java)) {
                    it.putParcelable("cardDetailsDTO", cardDetailsDTO as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(CardDetailsDTO::class.java)) {
                    it.putSerializable("cardDetailsDTO", cardDetailsDTO as Serializable)
                } else {
                    throw UnsupportedOperationException("${CardDetailsDTO::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                }
            }
    }

    /**
     * @param accountId the account id which will be used to load the account details
     * @param hasBarcode defines if the barcode is available for current account
     */
    private data class ToSolleRenFragment(
        val accountId: Id,
        val hasBarcode: Boolean
    ) : FragmentDestination {
        /**
         * The account id is required here, unlike loanId above. The else branch throws instead of
         * leaving the key out.
         */
        override val actionId: Int = R.id.toSolleRenFragment

        override val arguments: Bundle
            get() = Bundle().also {
                if (Parcelable::class.java.isAssignableFrom(Id::class.java)) {
                    it.putParcelable("accountId", accountId as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(Id::class.java)) {
                    it.putSerializable("accountId", accountId as Serializable)
                } else {
                    throw UnsupportedOperationException("${Id::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                }
                // hasBarcode is written after accountId. Order does not matter for Bundle lookups,
                // only the key names do.
                it.putBoolean("hasBarcode", hasBarcode)
            }
    }

    /**
     * @property url The URL of the WebView
     * @property webSsoMethod The sso config of the WebView
     * @property title The title of the WebView
     */
    private data class ToWebView(
        val url: String,
        val webSsoMethod: WebSsoMethod = WebSsoMethod.None,
        val title: String = "Acme-Finance"
    ) : FragmentDestination {
        /**
         * This carries the default values repeated from toWebView, so building the class directly
         * gives the same result as calling the factory.
         */
        override val actionId: Int = R.id.toWebView

        override val arguments: Bundle
            get() = Bundle().also {
                // The URL is stored as given, with no checking, so an empty string is passed
                // through as is.
                it.putString("url", url)
                // Unlike the Id checks, this block has no throwing branch. If WebSsoMethod were
                // neither Parcelable nor Serializable, the key would simply be absent and the
                // receiver would find no value under "webSsoMethod".
                if (Parcelable::class.java.isAssignableFrom(WebSsoMethod::class.java)) {
                    it.putParcelable("webSsoMethod", webSsoMethod as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(WebSsoMethod::class.java)) {
                    it.putSerializable("webSsoMethod", webSsoMethod as Serializable)
                }
                // The title is stored last. It is never null because the property is non-nullable
                // and defaults to the factory's title.
                it.putString("title", title)
            }
    }
}
