/*
 * Builds the navigation actions that the accounts overview screen can fire, each pairing a
 * destination id from ActionIds with a Bundle of arguments. Callers use the companion's factory
 * methods, which return the NavDirections interface (imported here as FragmentDestination) and
 * keep the private action classes hidden behind it. Each action writes its constructor values into
 * a fresh Bundle whenever arguments is read. Keys are either property names or fixed strings, and
 * the code chooses putParcelable or putSerializable by checking the declared type. equals,
 * hashCode and toString are written out by hand over the same values, so two actions built from
 * equal inputs compare equal.
 */
package com.solvevia.banking.accounts.screens.accountsoverview

import android.os.Bundle
import android.os.Parcelable
import com.solvevia.banking.accounts.domain.AccountDetailsDTO
import com.solvevia.banking.accounts.domain.model.RenameGroupDTO
import com.solvevia.banking.api.account.model.ProductType
import com.solvevia.banking.api.account.model.SeizureProtectionAccount
import com.solvevia.banking.api.account.model.SeizuresInformation
import com.solvevia.banking.api.core.model.common.Identifier
import com.solvevia.banking.base.messages.domain.Modal
import com.solvevia.banking.base.model.ProductCardType
import com.solvevia.banking.base.web.webview.model.WebSsoMethod
import com.solvevia.banking.transfers.model.TransferAction
import compose.Keep2
import androidx.annotation.CheckResult as Provides
import androidx.navigation.ActionOnlyNavDirections as ButtonStyle2
import androidx.navigation.NavDirections as FragmentDestination
import resources.ActionIds
import java.io.Serializable

/**
 * The private constructor means the outer class is never instantiated; it only groups the
 * companion factories and the private action types below.
 */
@Keep2
class AccountsOverviewDirections private constructor() {

    /**
     * Every factory carries CheckResult under the alias Provides, so lint flags a call whose
     * returned destination is ignored.
     */
    companion object {
        /**
         * Passes its four values straight to ToCardFragmentAction in the same order;
         * seizureProtectionAccount may be null and then ends up as a null entry in the Bundle.
         */
        @Provides
        fun toCard(
            productId: Identifier,
            productName: String,
            productType: ProductCardType,
            seizureProtectionAccount: SeizureProtectionAccount?
        ): FragmentDestination =
            ToCardFragmentAction(
                productId,
                productName,
                productType,
                seizureProtectionAccount
            )

        /**
         * Home takes no arguments, so this uses ActionOnlyNavDirections (aliased ButtonStyle2)
         * with only the action id, and its arguments Bundle is empty.
         */
        @Provides
        fun toHome(): FragmentDestination = ButtonStyle2(ActionIds.toHome)

        /**
         * Always hands loanId to the constructor, so the null default declared on
         * ToAccountFragmentAction is never used from here; a null loanId is passed through as
         * given.
         */
        @Provides
        fun toAccount(
            productId: Identifier,
            productName: String,
            productType: ProductCardType,
            seizureProtectionAccount: SeizureProtectionAccount?,
            allowSolleRen: Boolean,
            loanId: Identifier?
        ): FragmentDestination =
            ToAccountFragmentAction(
                productId,
                productName,
                productType,
                seizureProtectionAccount,
                allowSolleRen,
                loanId
            )

        @Provides
        fun toRenameGroup(renameGroupDTO: RenameGroupDTO): FragmentDestination =
            ToRenameGroupFragmentAction(renameGroupDTO)

        /**
         * The account id given here becomes the single accountId entry of the portfolio action's
         * Bundle.
         */
        @Provides
        fun toPortfolio(accountId: Identifier): FragmentDestination =
            ToPortfolioFragmentAction(accountId)

        /**
         * Takes the whole details object as one argument instead of separate fields, so the
         * receiver gets it back as a single value.
         */
        @Provides
        fun toAccountDetails(accountDetailsDTO: AccountDetailsDTO): FragmentDestination =
            ToAccountDetailsFragmentAction(accountDetailsDTO)

        @Provides
        fun toPromoContent(content: Modal): FragmentDestination =
            ToPromoContentFragmentAction(content)

        /**
         * The resulting action uses ActionIds.toLanveMexFragment as its id, so that id is the one
         * the navigation graph has to map for this destination.
         */
        @Provides
        fun toSeizures(seizuresInformation: SeizuresInformation): FragmentDestination =
            ToSeizuresFragmentAction(seizuresInformation)

        /**
         * Both arguments are required, and there is no default TransferAction.
         */
        @Provides
        fun toTransfer(productId: Identifier, action: TransferAction): FragmentDestination =
            ToTransferDialogAction(productId, action)

        /**
         * The defaults match those on ToWebViewAction (WebSsoMethod.None and a fixed title
         * string), so a caller passing only a url gets the same action either way.
         */
        @Provides
        fun toWebView(
            url: String,
            webSsoMethod: WebSsoMethod = WebSsoMethod.None,
            title: String = "Acme-Finance"
        ): FragmentDestination =
            ToWebViewAction(url, webSsoMethod, title)

        /**
         * Takes two product kinds: type is a ProductCardType and productType is a ProductType, and
         * they land in the Bundle under the keys type and productType respectively.
         */
        @Provides
        fun toValviRix(
            productId: Identifier,
            productName: String,
            type: ProductCardType,
            productType: ProductType,
            allowSolleRen: Boolean,
            isRepaymentCalculatorAvailable: Boolean,
            seizureProtectionAccount: SeizureProtectionAccount?
        ): FragmentDestination = ToValviRixAction(
            productId,
            productName,
            type,
            productType,
            allowSolleRen,
            isRepaymentCalculatorAvailable,
            seizureProtectionAccount
        )
    }

    /**
     * Holds the card screen's arguments; the four values are private and leave the object only
     * through arguments, equals, hashCode and toString.
     */
    private class ToCardFragmentAction(
        private val productId: Identifier,
        private val productName: String,
        private val productType: ProductCardType,
        private val seizureProtectionAccount: SeizureProtectionAccount?
    ) : FragmentDestination {
        /**
         * A getter, not a stored Bundle: each read builds a new Bundle, so changes a receiver
         * makes to one copy never show up in the next. Keys come from property references; for
         * example, ToCardFragmentAction::productName.name evaluates to the string productName, so
         * renaming a property also renames its Bundle key, and the receiving screen must follow.
         */
        override val arguments: Bundle get() = Bundle().apply {
            // The check is on Identifier's class rather than on the instance, so every call takes
            // the same branch. Parcelable is tried first, so a type implementing both interfaces
            // is stored as Parcelable. Inside apply the receiver is the Bundle, hence the labeled
            // this to reach the action's fields.
            if (Parcelable::class.java.isAssignableFrom(Identifier::class.java)) {
                putParcelable(
                    ToCardFragmentAction::productId.name,
                    this@ToCardFragmentAction.productId as Parcelable
                )
            } else if (Serializable::class.java.isAssignableFrom(Identifier::class.java)) {
                putSerializable(
                    ToCardFragmentAction::productId.name,
                    this@ToCardFragmentAction.productId
                )
            } else {
                // Thrown only when arguments is read, not when the action is built, so a type that
                // fits neither interface fails at navigation time rather than at construction.
                throw UnsupportedOperationException(Identifier::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            // The product name is a plain String and needs no type check; putString stores it
            // under the key productName.
            putString(ToCardFragmentAction::productName.name, this@ToCardFragmentAction.productName)
            if (Parcelable::class.java.isAssignableFrom(ProductCardType::class.java)) {
                putParcelable(
                    ToCardFragmentAction::productType.name,
                    this@ToCardFragmentAction.productType
                )
            } else if (Serializable::class.java.isAssignableFrom(ProductCardType::class.java)) {
                putSerializable(
                    ToCardFragmentAction::productType.name,
                    this@ToCardFragmentAction.productType
                )
            } else {
                throw UnsupportedOperationException(ProductCardType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            // A null seizureProtectionAccount still writes the key, with a null value, so the
            // receiver finds the key present and must handle null itself.
            if (Parcelable::class.java.isAssignableFrom(SeizureProtectionAccount::class.java)) {
                putParcelable(
                    ToCardFragmentAction::seizureProtectionAccount.name,
                    this@ToCardFragmentAction.seizureProtectionAccount as Parcelable?
                )
            } else if (Serializable::class.java.isAssignableFrom(SeizureProtectionAccount::class.java)) {
                putSerializable(
                    ToCardFragmentAction::seizureProtectionAccount.name,
                    this@ToCardFragmentAction.seizureProtectionAccount
                )
            } else {
                throw UnsupportedOperationException(
                    SeizureProtectionAccount::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                )
            }
        }

        /**
         * This id and the arguments Bundle are all that NavDirections exposes; the navigation
         * graph must define an action with this id for navigation to succeed.
         */
        override val actionId: Int get() = ActionIds.toCardFragment

        /**
         * Compares field by field after an identity shortcut; the is-check means only another
         * ToCardFragmentAction can match, never a different action type holding the same values.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ToCardFragmentAction) return false

            if (productId != other.productId) return false
            if (productName != other.productName) return false
            if (productType != other.productType) return false
            if (seizureProtectionAccount != other.seizureProtectionAccount) return false

            return true
        }

        /**
         * Uses the 31-multiplier pattern in the same field order as equals, so equal actions hash
         * equally. With hashes a, b and c for the first three fields and a null
         * seizureProtectionAccount, the result is ((a*31 + b)*31 + c)*31 + 0, wrapping on overflow
         * as Int arithmetic does.
         */
        override fun hashCode(): Int {
            var result = productId.hashCode()
            result = 31 * result + productName.hashCode()
            result = 31 * result + productType.hashCode()
            result = 31 * result + (seizureProtectionAccount?.hashCode() ?: 0)
            return result
        }

        /**
         * Labels the action ToCardFragment, without the Action suffix of the class name, so log
         * and test output shows that label.
         */
        override fun toString(): String {
            return "ToCardFragment(productId=$productId, productName=$productName, productType=$productType, seizureProtectionAccount=$seizureProtectionAccount)"
        }
    }

    /**
     * Takes the same first four values as the card action, plus allowSolleRen and an optional
     * loanId that defaults to null when a caller omits it.
     */
    private class ToAccountFragmentAction(
        private val productId: Identifier,
        private val productName: String,
        private val productType: ProductCardType,
        private val seizureProtectionAccount: SeizureProtectionAccount?,
        private val allowSolleRen: Boolean,
        private val loanId: Identifier? = null
    ) : FragmentDestination {
        /**
         * Built the same way as the card action's Bundle with two extra entries; the order of the
         * put calls does not matter, because Bundle lookups are by key.
         */
        override val arguments: Bundle get() = Bundle().apply {
            if (Parcelable::class.java.isAssignableFrom(Identifier::class.java)) {
                putParcelable(
                    ToAccountFragmentAction::productId.name,
                    this@ToAccountFragmentAction.productId as Parcelable
                )
            } else if (Serializable::class.java.isAssignableFrom(Identifier::class.java)) {
                putSerializable(
                    ToAccountFragmentAction::productId.name,
                    this@ToAccountFragmentAction.productId
                )
            } else {
                throw UnsupportedOperationException(Identifier::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            putString(
                ToAccountFragmentAction::productName.name,
                this@ToAccountFragmentAction.productName
            )
            if (Parcelable::class.java.isAssignableFrom(ProductCardType::class.java)) {
                putParcelable(
                    ToAccountFragmentAction::productType.name,
                    this@ToAccountFragmentAction.productType
                )
            } else if (Serializable::class.java.isAssignableFrom(ProductCardType::class.java)) {
                putSerializable(
                    ToAccountFragmentAction::productType.name,
                    this@ToAccountFragmentAction.productType
                )
            } else {
                throw UnsupportedOperationException(ProductCardType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            if (Parcelable::class.java.isAssignableFrom(SeizureProtectionAccount::class.java)) {
                putParcelable(
                    ToAccountFragmentAction::seizureProtectionAccount.name,
                    this@ToAccountFragmentAction.seizureProtectionAccount as Parcelable?
                )
            } else if (Serializable::class.java.isAssignableFrom(SeizureProtectionAccount::class.java)) {
                putSerializable(
                    ToAccountFragmentAction::seizureProtectionAccount.name,
                    this@ToAccountFragmentAction.seizureProtectionAccount
                )
            } else {
                throw UnsupportedOperationException(
                    SeizureProtectionAccount::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            // loanId reuses the Identifier check that productId went through, so both ids are
            // stored in the same form; a null loanId is written as a null entry under the key
            // loanId.
            if (Parcelable::class.java.isAssignableFrom(Identifier::class.java)) {
                putParcelable(
                    ToAccountFragmentAction::loanId.name,
                    loanId as Parcelable?
                )
            } else if (Serializable::class.java.isAssignableFrom(Identifier::class.java)) {
                putSerializable(
                    ToAccountFragmentAction::loanId.name,
                    loanId
                )
            }
            // Booleans need no type check: putBoolean stores the primitive, and a receiver reading
            // it with getBoolean gets false if the key is absent.
            putBoolean(
                ToAccountFragmentAction::allowSolleRen.name,
                this@ToAccountFragmentAction.allowSolleRen
            )
        }

        /**
         * Only this id and the two extra arguments set this action apart from the card action; the
         * target screen is chosen by this value.
         */
        override val actionId: Int get() = ActionIds.toAccountFragment

        /**
         * Every constructor property takes part here, including loanId and allowSolleRen. A
         * property added later must be added to equals, hashCode and toString together.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ToAccountFragmentAction) return false

            if (productId != other.productId) return false
            if (productName != other.productName) return false
            if (productType != other.productType) return false
            if (seizureProtectionAccount != other.seizureProtectionAccount) return false
            if (allowSolleRen != other.allowSolleRen) return false
            if (loanId != other.loanId) return false

            return true
        }

        override fun hashCode(): Int {
            var result = productId.hashCode()
            result = 31 * result + productName.hashCode()
            result = 31 * result + productType.hashCode()
            result = 31 * result + (seizureProtectionAccount?.hashCode() ?: 0)
            // A Boolean hashes to 1231 when true and 1237 when false, so allowSolleRen changes
            // the result by 6 between the two states.
            result = 31 * result + allowSolleRen.hashCode()
            result = 31 * result + (loanId?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "ToAccountFragment(productId=$productId, productName=$productName, productType=$productType, seizureProtectionAccount=$seizureProtectionAccount, allowSolleRen=$allowSolleRen, loanId=$loanId)"
        }
    }

    /**
     * Has both a ProductCardType field named type and a ProductType field named productType. The
     * key productType here carries a ProductType, while in the card and account actions the same
     * key carries a ProductCardType.
     */
    private class ToValviRixAction(
        private val productId: Identifier,
        private val productName: String,
        private val type: ProductCardType,
        private val productType: ProductType,
        private val allowSolleRen: Boolean,
        private val isRepaymentCalculatorAvailable: Boolean,
        private val seizureProtectionAccount: SeizureProtectionAccount?
    ) : FragmentDestination {
        /**
         * Four values go through a class check (productId, type, productType,
         * seizureProtectionAccount), one through putString and two through putBoolean; a failed
         * check on any of the four aborts the whole Bundle with an exception.
         */
        override val arguments: Bundle get() = Bundle().apply {
            if (Parcelable::class.java.isAssignableFrom(Identifier::class.java)) {
                putParcelable(
                    ToValviRixAction::productId.name,
                    this@ToValviRixAction.productId as Parcelable
                )
            } else if (Serializable::class.java.isAssignableFrom(Identifier::class.java)) {
                putSerializable(
                    ToValviRixAction::productId.name,
                    this@ToValviRixAction.productId
                )
            } else {
                throw UnsupportedOperationException(Identifier::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            putString(
                ToValviRixAction::productName.name,
                this@ToValviRixAction.productName
            )
            if (Parcelable::class.java.isAssignableFrom(ProductCardType::class.java)) {
                putParcelable(
                    ToValviRixAction::type.name,
                    this@ToValviRixAction.type
                )
            } else if (Serializable::class.java.isAssignableFrom(ProductCardType::class.java)) {
                putSerializable(
                    ToValviRixAction::type.name,
                    this@ToValviRixAction.type
                )
            } else {
                throw UnsupportedOperationException(ProductCardType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            // productType is cast to Parcelable because its static type is ProductType; the cast
            // only runs once the check above has found ProductType to be Parcelable.
            if (Parcelable::class.java.isAssignableFrom(ProductType::class.java)) {
                putParcelable(
                    ToValviRixAction::productType.name,
                    this@ToValviRixAction.productType as Parcelable
                )
            } else if (Serializable::class.java.isAssignableFrom(ProductType::class.java)) {
                putSerializable(
                    ToValviRixAction::productType.name,
                    this@ToValviRixAction.productType
                )
            } else {
                throw UnsupportedOperationException(ProductType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            putBoolean(
                ToValviRixAction::allowSolleRen.name,
                this@ToValviRixAction.allowSolleRen
            )
            // The second Boolean gets its own key, so a receiver reading allowSolleRen and
            // isRepaymentCalculatorAvailable gets the two flags independently.
            putBoolean(ToValviRixAction::isRepaymentCalculatorAvailable.name,
                this@ToValviRixAction.isRepaymentCalculatorAvailable
            )
            if (Parcelable::class.java.isAssignableFrom(SeizureProtectionAccount::class.java)) {
                putParcelable(
                    ToValviRixAction::seizureProtectionAccount.name,
                    this@ToValviRixAction.seizureProtectionAccount as Parcelable?
                )
            } else if (Serializable::class.java.isAssignableFrom(SeizureProtectionAccount::class.java)) {
                putSerializable(
                    ToValviRixAction::seizureProtectionAccount.name,
                    this@ToValviRixAction.seizureProtectionAccount
                )
            } else {
                throw UnsupportedOperationException(
                    SeizureProtectionAccount::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                )
            }
        }

        override val actionId: Int get() = ActionIds.toValviRix

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ToValviRixAction) return false

            if (productId != other.productId) return false
            if (productName != other.productName) return false
            if (type != other.type) return false
            if (productType != other.productType) return false
            if (allowSolleRen != other.allowSolleRen) return false
            if (isRepaymentCalculatorAvailable != other.isRepaymentCalculatorAvailable) return false
            if (seizureProtectionAccount != other.seizureProtectionAccount) return false

            return true
        }

        /**
         * The two Boolean fields sit in adjacent steps. Flipping isRepaymentCalculatorAvailable
         * alone changes the intermediate result by 6 (1231 versus 1237), and the final multiply by
         * 31 widens that to 186 before the seizure term is added.
         */
        override fun hashCode(): Int {
            var result = productId.hashCode()
            result = 31 * result + productName.hashCode()
            result = 31 * result + type.hashCode()
            result = 31 * result + productType.hashCode()
            result = 31 * result + allowSolleRen.hashCode()
            result = 31 * result + isRepaymentCalculatorAvailable.hashCode()
            result = 31 * result + (seizureProtectionAccount?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "ToValviRix(productId=$productId, productName=$productName, type=$type, productType=$productType, allowSolleRen=$allowSolleRen, isRepaymentCalculatorAvailable=$isRepaymentCalculatorAvailable, seizureProtectionAccount=$seizureProtectionAccount)"
        }
    }

    /**
     * Holds a url, an SSO method and a title. The defaults match those on the toWebView factory,
     * so omitting them in either place yields equal actions.
     */
    private class ToWebViewAction(
        private val url: String,
        private val webSsoMethod: WebSsoMethod = WebSsoMethod.None,
        private val title: String = "Acme-Finance"
    ) : FragmentDestination {
        /**
         * url and title are plain strings written with putString; only webSsoMethod goes through
         * the class check.
         */
        override val arguments: Bundle get() = Bundle().apply {
            putString(ToWebViewAction::url.name, this@ToWebViewAction.url)
            // Whichever interface WebSsoMethod implements decides whether the receiver has to read
            // it with getParcelable or getSerializable.
            if (Parcelable::class.java.isAssignableFrom(WebSsoMethod::class.java)) {
                putParcelable(
                    ToWebViewAction::webSsoMethod.name,
                    this@ToWebViewAction.webSsoMethod as Parcelable
                )
            } else if (Serializable::class.java.isAssignableFrom(WebSsoMethod::class.java)) {
                putSerializable(
                    ToWebViewAction::webSsoMethod.name,
                    this@ToWebViewAction.webSsoMethod
                )
            }
            putString(ToWebViewAction::title.name, this@ToWebViewAction.title)
        }

        override val actionId: Int get() = ActionIds.toWebView

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ToWebViewAction) return false

            if (url != other.url) return false
            if (webSsoMethod != other.webSsoMethod) return false
            if (title != other.title) return false

            return true
        }

        /**
         * The default webSsoMethod and title still feed the hash, so two actions with the same url
         * but different titles compare unequal.
         */
        override fun hashCode(): Int {
            var result = url.hashCode()
            result = 31 * result + webSsoMethod.hashCode()
            result = 31 * result + title.hashCode()
            return result
        }

        override fun toString(): String {
            return "ToWebView(url=$url, webSsoMethod=$webSsoMethod, title=$title)"
        }
    }

    /**
     * Wraps a single AccountDetailsDTO; equality, hashing and toString all depend on that one
     * object's own implementations.
     */
    private class ToAccountDetailsFragmentAction(private val accountDetails: AccountDetailsDTO) :
        FragmentDestination {
        override val arguments: Bundle get() = Bundle().apply {
            if (Parcelable::class.java.isAssignableFrom(AccountDetailsDTO::class.java)) {
                // The key is the literal accountDetailsDTO, which differs from the property name
                // accountDetails, so a receiver has to read it with the literal and not with the
                // property name.
                putParcelable("accountDetailsDTO", this@ToAccountDetailsFragmentAction.accountDetails as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(AccountDetailsDTO::class.java)) {
                putSerializable("accountDetailsDTO", this@ToAccountDetailsFragmentAction.accountDetails as Serializable)
            } else {
                throw UnsupportedOperationException(AccountDetailsDTO::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
        }

        override val actionId: Int get() = ActionIds.toAccountDetailsFragment

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ToAccountDetailsFragmentAction) return false

            if (accountDetails != other.accountDetails) return false

            return true
        }

        /**
         * With one field, the hash is that field's hash unchanged, consistent with equals
         * comparing only that field.
         */
        override fun hashCode(): Int {
            return accountDetails.hashCode()
        }

        override fun toString(): String {
            return "ToAccountDetailsFragment(accountDetailsDTO=$accountDetails)"
        }
    }

    /**
     * Its action id and toString label use the LanveMex name, while equality and hashing depend
     * only on seizuresInformation.
     */
    private class ToSeizuresFragmentAction(private val seizuresInformation: SeizuresInformation) :
        FragmentDestination {
        /**
         * Stored under the literal key seizuresInformation. As in the other single-value actions,
         * the key is a string constant rather than a property reference, so renaming the property
         * leaves the key unchanged.
         */
        override val arguments: Bundle get() = Bundle().apply {
            if (Parcelable::class.java.isAssignableFrom(SeizuresInformation::class.java)) {
                putParcelable(
                    "seizuresInformation",
                    seizuresInformation as Parcelable
                )
            } else if (Serializable::class.java.isAssignableFrom(SeizuresInformation::class.java)) {
                putSerializable(
                    "seizuresInformation",
                    seizuresInformation
                )
            } else {
                throw UnsupportedOperationException(SeizuresInformation::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
        }

        override val actionId: Int get() = ActionIds.toLanveMexFragment

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ToSeizuresFragmentAction) return false

            if (seizuresInformation != other.seizuresInformation) return false

            return true
        }

        override fun hashCode(): Int {
            return seizuresInformation.hashCode()
        }

        override fun toString(): String {
            return "ToLanveMexFragment(seizuresInformation=$seizuresInformation)"
        }
    }

    /**
     * Holds one Modal for the promo destination, stored under the literal key content.
     */
    private class ToPromoContentFragmentAction(private val content: Modal) : FragmentDestination {
        override val arguments: Bundle get() = Bundle().apply {
            if (Parcelable::class.java.isAssignableFrom(Modal::class.java)) {
                // The explicit casts are needed because Modal is not statically known to be
                // Parcelable or Serializable; each cast only runs after its matching class check
                // has passed.
                putParcelable("content", this@ToPromoContentFragmentAction.content as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(Modal::class.java)) {
                putSerializable("content", this@ToPromoContentFragmentAction.content as Serializable)
            } else {
                throw UnsupportedOperationException(Modal::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
        }

        override val actionId: Int get() = ActionIds.toPromoContentFragment

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ToPromoContentFragmentAction) return false

            if (content != other.content) return false

            return true
        }

        override fun hashCode(): Int {
            return content.hashCode()
        }

        override fun toString(): String {
            return "ToPromoContentFragment(content=$content)"
        }
    }

    /**
     * Holds one RenameGroupDTO under the literal key renameGroupDTO, which here happens to match
     * the property name.
     */
    private class ToRenameGroupFragmentAction(private val renameGroupDTO: RenameGroupDTO) :
        FragmentDestination {
        override val arguments: Bundle get() = Bundle().apply {
            if (Parcelable::class.java.isAssignableFrom(RenameGroupDTO::class.java)) {
                putParcelable("renameGroupDTO", this@ToRenameGroupFragmentAction.renameGroupDTO)
            } else if (Serializable::class.java.isAssignableFrom(RenameGroupDTO::class.java)) {
                putSerializable("renameGroupDTO", this@ToRenameGroupFragmentAction.renameGroupDTO as Serializable)
            } else {
                throw UnsupportedOperationException(RenameGroupDTO::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
        }

        override val actionId: Int get() = ActionIds.toRenameGroupFragment

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ToRenameGroupFragmentAction) return false

            if (renameGroupDTO != other.renameGroupDTO) return false

            return true
        }

        override fun hashCode(): Int {
            return renameGroupDTO.hashCode()
        }

        override fun toString(): String {
            return "ToRenameGroupFragment(renameGroupDTO=$renameGroupDTO)"
        }
    }

    /**
     * Holds one Identifier under the key accountId; the toPortfolio factory passes its accountId
     * straight through.
     */
    private class ToPortfolioFragmentAction(private val accountId: Identifier) :
        FragmentDestination {
        override val arguments: Bundle get() = Bundle().apply {
            // The same Identifier check used for productId in the other actions, so an account id
            // and a product id are always stored in the same form.
            if (Parcelable::class.java.isAssignableFrom(Identifier::class.java)) {
                putParcelable("accountId", accountId as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(Identifier::class.java)) {
                putSerializable("accountId", accountId)
            } else {
                throw UnsupportedOperationException(Identifier::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
        }

        override val actionId: Int get() = ActionIds.toPortfolioFragment

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ToPortfolioFragmentAction) return false

            if (accountId != other.accountId) return false

            return true
        }

        override fun hashCode(): Int {
            return accountId.hashCode()
        }

        override fun toString(): String {
            return "ToPortfolioFragment(accountId=$accountId)"
        }
    }

    /**
     * Pairs a product id with a TransferAction; both go through a class check, and either one
     * failing it stops the Bundle from being built.
     */
    private class ToTransferDialogAction(
        private val productId: Identifier,
        private val action: TransferAction
    ) : FragmentDestination {
        override val arguments: Bundle get() = Bundle().apply {
            if (Parcelable::class.java.isAssignableFrom(Identifier::class.java)) {
                putParcelable(
                    ToTransferDialogAction::productId.name,
                    this@ToTransferDialogAction.productId as Parcelable
                )
            } else if (Serializable::class.java.isAssignableFrom(Identifier::class.java)) {
                putSerializable(
                    ToTransferDialogAction::productId.name,
                    this@ToTransferDialogAction.productId
                )
            } else {
                throw UnsupportedOperationException(Identifier::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            // The TransferAction is checked independently of the Identifier, so the two values may
            // be stored in different forms, one parcelable and one serializable.
            if (Parcelable::class.java.isAssignableFrom(TransferAction::class.java)) {
                putParcelable(
                    ToTransferDialogAction::action.name,
                    action as Parcelable
                )
            } else if (Serializable::class.java.isAssignableFrom(TransferAction::class.java)) {
                putSerializable(
                    ToTransferDialogAction::action.name,
                    action
                )
            } else {
                throw UnsupportedOperationException(TransferAction::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
        }

        override val actionId: Int get() = ActionIds.toTransferDialog

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ToTransferDialogAction) return false

            if (productId != other.productId) return false
            if (action != other.action) return false

            return true
        }

        /**
         * A two-field hash: with hashes p and a the result is 31*p + a, so p = 2 and a = 5 give
         * 67, while the swapped values p = 5 and a = 2 give 157.
         */
        override fun hashCode(): Int {
            var result = productId.hashCode()
            result = 31 * result + action.hashCode()
            return result
        }

        /**
         * Labels the action ToTransferDialog, which is the name shown in logs, matching the
         * actionId constant rather than the class name.
         */
        override fun toString(): String {
            return "ToTransferDialog(productId=$productId, action=$action)"
        }
    }

}
