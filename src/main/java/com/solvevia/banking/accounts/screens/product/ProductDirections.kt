/*
 * Builds the NavDirections objects that the product screen passes to navigation, with one private
 * data class per destination and one companion factory for each class. Each class pairs a fixed
 * action id from R.id with an arguments getter. That getter writes the constructor values into a
 * new Bundle under string keys, and the destination must read them back under the same names.
 * Object values go through a runtime check on their declared class that tries Parcelable before
 * Serializable. Callers only ever hold the NavDirections interface, so the private classes can
 * change without touching call sites.
 */
package com.solvevia.banking.accounts.screens.product

import androidx.compose.runtime.internal.StabilityInferred as z_2
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.solvevia.banking.accounts.R
import com.solvevia.banking.accounts.domain.AccountDetailsDTO
import com.solvevia.banking.accounts.screens.product.cyrovia.TransactionTrafficItem
import com.solvevia.banking.api.account.model.ProductType
import com.solvevia.banking.api.account.model.SeizureProtectionAccount
import com.solvevia.banking.api.core.model.common.Id
import com.solvevia.banking.api.loans.model.LoanDetails
import com.solvevia.banking.base.model.ProductCardType
import com.solvevia.banking.base.web.webview.model.WebSsoMethod
import com.solvevia.banking.creditcards.domain.CardDetailsDTO
import com.solvevia.banking.transfers.model.TransferAction
import java.io.Serializable
import androidx.annotation.CheckResult as j_2

/**
 * Navigation directions leading away from the product screen.
 */
@z_2(parameters = 0)
class ProductDirections private constructor() {

    /**
     * Carries one AccountDetailsDTO to the account details destination. Because it is a data
     * class, two instances built from equal DTOs compare equal.
     */
    private data class ToAccountDetailsFragment(
        private val accountDetailsDTO: AccountDetailsDTO
    ) : NavDirections {

        override val actionId: Int = R.id.toAccountDetailsFragment

        /**
         * Builds a new Bundle on every read instead of caching one. So the type check, and any
         * UnsupportedOperationException, happen when the arguments are read, not when the object
         * is created.
         */
        override val arguments: Bundle
            get() {
                return Bundle().apply {
                    // Checks AccountDetailsDTO's declared class, not the runtime class of the
                    // instance. A type that implements both Parcelable and Serializable is stored
                    // with putParcelable, because that branch is tested first.
                    if (Parcelable::class.java.isAssignableFrom(AccountDetailsDTO::class.java)) {
                        putParcelable("accountDetailsDTO", accountDetailsDTO as Parcelable)
                    } else if (Serializable::class.java.isAssignableFrom(AccountDetailsDTO::class.java)) {
                        putSerializable("accountDetailsDTO", accountDetailsDTO as Serializable)
                    } else {
                        throw UnsupportedOperationException("${AccountDetailsDTO::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                    }
                }
            }
    }

    /**
     * Passes only the product Id under the key "productId". ToValviRix and ToTransferDialog use
     * the same key for the same value.
     */
    private data class ToAccountBalanceDetailsFragment(
        private val productId: Id
    ) : NavDirections {

        override val actionId: Int = R.id.toAccountBalanceDetailsFragment

        override val arguments: Bundle
            get() {
                return Bundle().apply {
                    // Uses the same Parcelable-first check as ToAccountDetailsFragment. If Id
                    // implements neither interface, reading the arguments throws with Id's class
                    // name in the message.
                    if (Parcelable::class.java.isAssignableFrom(Id::class.java)) {
                        putParcelable("productId", productId as Parcelable)
                    } else if (Serializable::class.java.isAssignableFrom(Id::class.java)) {
                        putSerializable("productId", productId as Serializable)
                    } else {
                        throw UnsupportedOperationException("${Id::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                    }
                }
            }
    }

    /**
     * Carries a LoanDetails under the key "loanDetails" to the loan details destination.
     */
    private data class ToLoanDetailsFragment(
        private val loanDetails: LoanDetails
    ) : NavDirections {

        override val actionId: Int = R.id.toLoanDetailsFragment

        override val arguments: Bundle
            get() {
                return Bundle().apply {
                    if (Parcelable::class.java.isAssignableFrom(LoanDetails::class.java)) {
                        putParcelable("loanDetails", loanDetails as Parcelable)
                    } else if (Serializable::class.java.isAssignableFrom(LoanDetails::class.java)) {
                        putSerializable("loanDetails", loanDetails as Serializable)
                    } else {
                        throw UnsupportedOperationException("${LoanDetails::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                    }
                }
            }
    }

    /**
     * Holds the largest argument set of any class here, seven values. It is only built through
     * toAccountMore, which maps every parameter onto a property of the same name.
     */
    private data class ToValviRix(
        private val productId: Id,
        private val productName: String,
        private val type: ProductCardType,
        private val productType: ProductType,
        private val allowSolleRen: Boolean,
        private val isRepaymentCalculatorAvailable: Boolean,
        private val seizureProtectionAccount: SeizureProtectionAccount?
    ) : NavDirections {

        override val actionId: Int = R.id.toValviRix

        /**
         * Writes the seven values in constructor order. A throw on any object-typed value abandons
         * the whole Bundle, so the destination never receives a partly filled one.
         */
        override val arguments: Bundle
            get() {
                return Bundle().apply {
                    if (Parcelable::class.java.isAssignableFrom(Id::class.java)) {
                        putParcelable("productId", productId as Parcelable)
                    } else if (Serializable::class.java.isAssignableFrom(Id::class.java)) {
                        putSerializable("productId", productId as Serializable)
                    } else {
                        throw UnsupportedOperationException("${Id::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                    }
                    // Strings and Booleans go straight into the Bundle through typed setters, with
                    // no Parcelable or Serializable check.
                    putString("productName", productName)
                    if (Parcelable::class.java.isAssignableFrom(ProductCardType::class.java)) {
                        putParcelable("type", type as Parcelable)
                    } else if (Serializable::class.java.isAssignableFrom(ProductCardType::class.java)) {
                        putSerializable("type", type as Serializable)
                    } else {
                        throw UnsupportedOperationException("${ProductCardType::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                    }
                    // ProductType is checked separately from ProductCardType even though both
                    // describe the product. Each can take a different branch depending on which
                    // interface its class implements.
                    if (Parcelable::class.java.isAssignableFrom(ProductType::class.java)) {
                        putParcelable("productType", productType as Parcelable)
                    } else if (Serializable::class.java.isAssignableFrom(ProductType::class.java)) {
                        putSerializable("productType", productType as Serializable)
                    } else {
                        throw UnsupportedOperationException("${ProductType::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                    }
                    putBoolean("allowSolleRen", allowSolleRen)
                    putBoolean("isRepaymentCalculatorAvailable", isRepaymentCalculatorAvailable)
                    // seizureProtectionAccount may be null, and the nullable casts let null
                    // through. A null value is still written under this key, while the type check
                    // still runs on the declared class.
                    if (Parcelable::class.java.isAssignableFrom(SeizureProtectionAccount::class.java)) {
                        putParcelable("seizureProtectionAccount", seizureProtectionAccount as Parcelable?)
                    } else if (Serializable::class.java.isAssignableFrom(SeizureProtectionAccount::class.java)) {
                        putSerializable("seizureProtectionAccount", seizureProtectionAccount as Serializable?)
                    } else {
                        throw UnsupportedOperationException("${SeizureProtectionAccount::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                    }
                }
            }
    }

    /**
     * The default of WebSsoMethod.None applies only when the class is constructed without that
     * argument. toWebView always passes a value explicitly.
     */
    private data class ToWebView(
        private val url: String,
        private val webSsoMethod: WebSsoMethod = WebSsoMethod.None
    ) : NavDirections {

        override val actionId: Int = R.id.toWebView

        override val arguments: Bundle
            get() {
                return Bundle().apply {
                    // The URL is stored as a plain String and is passed through unchanged.
                    putString("url", url)
                    when {
                        Parcelable::class.java.isAssignableFrom(WebSsoMethod::class.java) -> putParcelable("webSsoMethod", webSsoMethod as Parcelable)
                        Serializable::class.java.isAssignableFrom(WebSsoMethod::class.java) -> putSerializable("webSsoMethod", webSsoMethod as Serializable)
                    }
                }
            }
    }

    /**
     * Carries both a product Id and a TransferAction to the transfer dialog. Each value gets its
     * own type check, and productId is written first.
     */
    private data class ToTransferDialog(
        private val productId: Id,
        private val action: TransferAction
    ) : NavDirections {

        override val actionId: Int = R.id.toTransferDialog

        override val arguments: Bundle
            get() {
                return Bundle().apply {
                    if (Parcelable::class.java.isAssignableFrom(Id::class.java)) {
                        putParcelable("productId", productId as Parcelable)
                    } else if (Serializable::class.java.isAssignableFrom(Id::class.java)) {
                        putSerializable("productId", productId as Serializable)
                    } else {
                        throw UnsupportedOperationException("${Id::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                    }
                    // TransferAction is checked on its declared class like the other object
                    // values. If it implements neither interface, the getter throws after
                    // productId has already been put into a Bundle that is then discarded.
                    if (Parcelable::class.java.isAssignableFrom(TransferAction::class.java)) {
                        putParcelable("action", action as Parcelable)
                    } else if (Serializable::class.java.isAssignableFrom(TransferAction::class.java)) {
                        putSerializable("action", action as Serializable)
                    } else {
                        throw UnsupportedOperationException("${TransferAction::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                    }
                }
            }
    }

    /**
     * Both dates default to -1L only when the class is constructed without arguments. toDateFilter
     * always supplies both values, so the caller decides what is sent.
     */
    private data class ToDateFilterBottomSheet(
        private val startDate: Long = -1L,
        private val endDate: Long = -1L
    ) :
        NavDirections {
        override val actionId: Int = R.id.toDateFilterBottomSheet

        /**
         * Stores the two Long values as they are, under the keys "startDate" and "endDate". For
         * example, toDateFilter(100L, 200L) yields startDate=100 and endDate=200.
         */
        override val arguments: Bundle
            get() {
                return Bundle().apply {
                    putLong("startDate", startDate)
                    putLong("endDate", endDate)
                }
            }
    }

    /**
     * Passes a TransactionTrafficItem to the CyroVia bottom sheet. The destination receives it
     * under the key "initialTrafficItem".
     */
    private data class ToCyroViaBottomSheet(private val initialTrafficItem: TransactionTrafficItem) :
        NavDirections {
        override val actionId: Int = R.id.toCyroViaBottomSheet

        override val arguments: Bundle
            get() {
                return Bundle().apply {
                    // Written as a when expression, but it behaves like the if chains in the other
                    // classes: Parcelable first, then Serializable, otherwise
                    // UnsupportedOperationException.
                    when {
                        Parcelable::class.java.isAssignableFrom(TransactionTrafficItem::class.java) -> putParcelable("initialTrafficItem", initialTrafficItem as Parcelable)
                        Serializable::class.java.isAssignableFrom(TransactionTrafficItem::class.java) -> putSerializable("initialTrafficItem", initialTrafficItem as Serializable)
                        else -> throw UnsupportedOperationException("${TransactionTrafficItem::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                    }
                }
            }
    }

    /**
     * Carries a CardDetailsDTO to the card details destination, using the same Parcelable-first
     * rule as the account and loan classes.
     */
    private data class ToCardDetailsFragment(
        private val cardDetailsDTO: CardDetailsDTO
    ) : NavDirections {

        override val actionId: Int = R.id.toCardDetailsFragment

        override val arguments: Bundle
            get() {
                return Bundle().apply {
                    if (Parcelable::class.java.isAssignableFrom(CardDetailsDTO::class.java)) {
                        putParcelable("cardDetailsDTO", cardDetailsDTO as Parcelable)
                    } else if (Serializable::class.java.isAssignableFrom(CardDetailsDTO::class.java)) {
                        putSerializable("cardDetailsDTO", cardDetailsDTO as Serializable)
                    } else {
                        throw UnsupportedOperationException("${CardDetailsDTO::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                    }
                }
            }
    }

    /**
     * The factories are the only way to create these directions, because every data class is
     * private. Each one returns the NavDirections interface, so callers cannot reach the argument
     * properties directly.
     */
    companion object {

        /**
         * Wraps the DTO without copying or checking it. Any type problem shows up only when the
         * arguments Bundle is read.
         */
        @j_2
        fun toAccountDetails(
            accountDetailsDTO: AccountDetailsDTO
        ): NavDirections = ToAccountDetailsFragment(accountDetailsDTO)

        /**
         * Builds directions to the balance details destination from a product Id alone.
         */
        @j_2
        fun toAccountBalanceDetails(
            productId: Id
        ): NavDirections = ToAccountBalanceDetailsFragment(productId)

        /**
         * Wraps the loan details for the loan details destination. No argument checks happen at
         * this point.
         */
        @j_2
        fun toLoanDetails(
            loanDetails: LoanDetails
        ): NavDirections = ToLoanDetailsFragment(loanDetails)

        /**
         * The parameters are passed by name, so reordering fields in ToValviRix cannot
         * silently swap the two Boolean flags.
         */
        @j_2
        fun toAccountMore(
            productId: Id,
            productName: String,
            type: ProductCardType,
            productType: ProductType,
            allowSolleRen: Boolean,
            isRepaymentCalculatorAvailable: Boolean,
            seizureProtectionAccount: SeizureProtectionAccount?
        ): NavDirections = ToValviRix(
            productId = productId,
            productName = productName,
            type = type,
            productType = productType,
            allowSolleRen = allowSolleRen,
            isRepaymentCalculatorAvailable = isRepaymentCalculatorAvailable,
            seizureProtectionAccount = seizureProtectionAccount
        )

        /**
         * Requires an explicit webSsoMethod, so the None default on ToWebView is never used
         * through this factory.
         */
        @j_2
        fun toWebView(
            url: String,
            webSsoMethod: WebSsoMethod
        ): NavDirections = ToWebView(url = url, webSsoMethod = webSsoMethod)

        /**
         * Named arguments keep productId and action matched to the right constructor properties.
         */
        @j_2
        fun toTransfer(
            productId: Id,
            action: TransferAction
        ): NavDirections =
            ToTransferDialog(productId = productId, action = action)

        /**
         * Passes both dates through unchanged. The -1L defaults on ToDateFilterBottomSheet are
         * never used through this factory.
         */
        @j_2
        fun toDateFilter(
            startDate: Long,
            endDate: Long
        ): NavDirections = ToDateFilterBottomSheet(startDate = startDate, endDate = endDate)

        /**
         * Wraps the card DTO for the card details destination. The Parcelable or Serializable
         * check happens later, when the arguments are read.
         */
        @j_2
        fun toCardDetails(
            cardDetailsDTO: CardDetailsDTO
        ): NavDirections = ToCardDetailsFragment(cardDetailsDTO)

        /**
         * Builds the CyroVia bottom sheet directions from the traffic item the caller chooses as
         * its starting selection.
         */
        @j_2
        fun toCyroVia(initialTrafficItem: TransactionTrafficItem): NavDirections =
            ToCyroViaBottomSheet(initialTrafficItem = initialTrafficItem)
    }
}
