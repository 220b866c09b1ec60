/*
 * Builds NavDirections for actions leaving account details: a web view, custom name editing, a
 * transfer limit change and a statement of charges request. Callers use the companion factory,
 * which wraps the arguments in a private data class per action; each class pairs an action id from
 * R with an arguments getter that builds a new Bundle on every read. Object arguments are stored
 * as Parcelable when their declared class implements it, otherwise as Serializable, and for every
 * argument except webSsoMethod a class that is neither makes the getter throw.
 */
package com.solvevia.banking.accounts.screens.accountdetails

import accounts.R
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.solvevia.banking.api.account.model.Account
import com.solvevia.banking.api.core.model.common.Amount
import com.solvevia.banking.api.core.model.common.Iban
import com.solvevia.banking.base.domain.CustomNameDTO
import com.solvevia.banking.base.web.webview.model.WebSsoMethod
import java.io.Serializable

/**
 * The private constructor prevents instances, so the companion's functions are the only entry
 * point.
 */
class AccountDetailsDirections private constructor() {
    companion object Factory {
        /**
         * By default no SSO method and a fixed title are used; the bundle holds the keys url,
         * webSsoMethod and title.
         */
        fun toWebView(
            url: String,
            webSsoMethod: WebSsoMethod = WebSsoMethod.None,
            title: String = "Example-Finance"
        ): NavDirections = ToWebView(url, webSsoMethod, title)

        fun toCustomName(
            customNameDTO: CustomNameDTO
        ): NavDirections = ToCustomNameFragment(customNameDTO)

        fun toAccountTransferLimitChange(
            account: Account,
            transferLimit: Amount
        ): NavDirections = ToAccountTransferLimitChangeFragment(account, transferLimit)

        fun toRequestStatementOfCharges(
            iban: Iban,
            accountName: String,
        ): NavDirections = ToRequestStatementOfChargesFragment(iban, accountName)
    }

    /**
     * As a data class, two directions with equal account and transferLimit compare equal.
     */
    private data class ToAccountTransferLimitChangeFragment(private val account: Account, private val transferLimit: Amount) : NavDirections {
        override val actionId: Int = R.id.toAccountTransferLimitChangeFragment

        override val arguments: Bundle
            /**
             * Each cast is reached only after isAssignableFrom has confirmed the interface, so the
             * compiler warning about impossible casts is silenced.
             */
            @Suppress("CAST_NEVER_SUCCEEDS")
            get() {
                val bundle = Bundle()
                // The branch depends on the declared class, not the runtime object: if Account
                // implements Parcelable, it goes under key "account" via putParcelable and the
                // Serializable check is never reached, even when Account implements both.
                if (Parcelable::class.java.isAssignableFrom(Account::class.java)) {
                    bundle.putParcelable("account", this.account as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(Account::class.java)) {
                    bundle.putSerializable("account", this.account as Serializable)
                } else {
                    // The failure happens when the arguments property is read, not when the
                    // factory creates the direction.
                    throw UnsupportedOperationException(Account::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }

                if (Parcelable::class.java.isAssignableFrom(Amount::class.java)) {
                    bundle.putParcelable("transferLimit", this.transferLimit as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(Amount::class.java)) {
                    bundle.putSerializable("transferLimit", this.transferLimit as Serializable)
                } else {
                    throw UnsupportedOperationException(Amount::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                return bundle
            }
    }

    /**
     * Carries a single argument under the key "customNameDTO", following the same
     * Parcelable-then-Serializable rule.
     */
    private data class ToCustomNameFragment(private val customNameDTO: CustomNameDTO) : NavDirections {
        override val actionId: Int = R.id.toCustomNameFragment

        override val arguments: Bundle
            @Suppress("CAST_NEVER_SUCCEEDS")
            get() {
                val bundle = Bundle()
                if (Parcelable::class.java.isAssignableFrom(CustomNameDTO::class.java)) {
                    bundle.putParcelable("customNameDTO", this.customNameDTO as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(CustomNameDTO::class.java)) {
                    bundle.putSerializable("customNameDTO", this.customNameDTO as Serializable)
                } else {
                    throw UnsupportedOperationException(CustomNameDTO::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                return bundle
            }
    }

    /**
     * These defaults repeat those of the factory's toWebView, so a direction built directly gets
     * the same values.
     */
    private data class ToWebView(
        private val url: String,
        private val webSsoMethod: WebSsoMethod = WebSsoMethod.None,
        private val title: String = "Example-Finance"
    ) : NavDirections {
        override val actionId = R.id.toWebView

        override val arguments: Bundle
            get() {
                val bundle = Bundle()
                bundle.putString("url", this.url)
                // Unlike the other actions, a WebSsoMethod that is neither Parcelable nor
                // Serializable is left out of the bundle rather than causing a throw.
                if (Parcelable::class.java.isAssignableFrom(WebSsoMethod::class.java)) {
                    bundle.putParcelable("webSsoMethod", this.webSsoMethod as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(WebSsoMethod::class.java)) {
                    bundle.putSerializable("webSsoMethod", this.webSsoMethod as Serializable)
                }
                bundle.putString("title", this.title)
                return bundle
            }
    }

    private data class ToRequestStatementOfChargesFragment(
        private val iban: Iban,
        private val accountName: String
    ) : NavDirections {
        override val actionId: Int = R.id.toRequestStatementOfChargesFragment

        override val arguments: Bundle
            @Suppress("CAST_NEVER_SUCCEEDS")
            get() {
                val bundle = Bundle()
                // The Iban is stored under "iban", or the getter throws if its class implements
                // neither interface.
                if (Parcelable::class.java.isAssignableFrom(Iban::class.java)) {
                    bundle.putParcelable("iban", this.iban as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(Iban::class.java)) {
                    bundle.putSerializable("iban", this.iban as Serializable)
                } else {
                    throw UnsupportedOperationException(
                        Iban::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                // The account name needs no type check because it is a String and is stored
                // directly.
                bundle.putString("accountName", this.accountName)
                return bundle
            }
    }
}
