/*
 * Creates the NavDirections for the portfolio's navigation actions. All factories but
 * actionToPortfolioStart wrap their arguments in a private data class, and the navigator later
 * reads that object's actionId and arguments. Each arguments getter packs the values into a Bundle
 * on every read, so a type that can't go in a Bundle only fails at navigation time, with
 * UnsupportedOperationException. Id, Instrument, Modal and WebSsoMethod values go in as Parcelable
 * or Serializable, depending on which interface their class implements. Strings and booleans go in
 * directly.
 */
package com.solvevia.banking.broker.presentation.portfolio

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import broker.R
import androidx.annotation.Keep
import android.os.Bundle
import android.os.Parcelable
import com.solvevia.banking.api.broker.model.shared.Instrument
import com.solvevia.banking.api.core.model.common.Id
import com.solvevia.banking.base.messages.domain.Modal
import com.solvevia.banking.base.web.webview.model.WebSsoMethod
import java.io.Serializable
import annotations.Provides

@Keep
class PortfolioDirections {

    companion object {

        /**
         * This action carries no arguments, so ActionOnlyNavDirections, which holds just the id
         * and an empty Bundle, is enough.
         */
        @Provides
        fun actionToPortfolioStart(): NavDirections =
            ActionOnlyNavDirections(R.id.toPortfolioStart)

        /**
         * All three values reach the destination under keys equal to these parameter names.
         * instrumentFromPosition is passed through unchanged.
         */
        @Provides
        fun actionToInstrumentDetails(
            accountId: Id,
            instrument: Instrument,
            instrumentFromPosition: Boolean
        ): NavDirections = ToInstrumentDetailsAction(
            accountId,
            instrument,
            instrumentFromPosition
        )

        /**
         * The Id is stored under the key productId, unlike the other Id-taking actions here, which
         * all use accountId.
         */
        @Provides
        fun actionToBrokerAccountDetails(productId: Id): NavDirections =
            ToBrokerAccountDetailsAction(productId)

        /**
         * hasPositions travels as a plain boolean next to accountId.
         */
        @Provides
        fun actionToPortfolioMenu(accountId: Id, hasPositions: Boolean): NavDirections =
            ToPortfolioMenuAction(accountId, hasPositions)

        /**
         * ToOrderBookAction, ToPortfolioAnalyticsAction and ToInstrumentSearchAction each carry
         * only accountId, and they differ only by action id.
         */
        @Provides
        fun actionToOrderBook(accountId: Id): NavDirections = ToOrderBookAction(accountId)

        @Provides
        fun actionToPortfolioAnalytics(accountId: Id): NavDirections =
            ToPortfolioAnalyticsAction(accountId)

        /**
         * content is a Modal, and it goes through the same Parcelable-then-Serializable selection
         * as the Id.
         */
        @Provides
        fun actionToBrokerPromoContent(accountId: Id, content: Modal): NavDirections =
            ToBrokerPromoContentAction(accountId, content)

        @Provides
        fun actionToInstrumentSearch(accountId: Id): NavDirections =
            ToInstrumentSearchAction(accountId)

        /**
         * url travels as a String under the key url. webSsoMethod goes in by whichever of
         * Parcelable or Serializable its class implements.
         */
        @Provides
        fun actionToWebView(url: String, webSsoMethod: WebSsoMethod): NavDirections =
            ToWebViewAction(url, webSsoMethod)
    }

    /**
     * This action has two object arguments, so it runs the type selection twice, once for Id and
     * once for Instrument, and either one can throw.
     */
    private data class ToInstrumentDetailsAction(
        private val accountId: Id,
        private val instrument: Instrument,
        private val instrumentFromPosition: Boolean
    ) : NavDirections {
        override val actionId = R.id.toInstrumentDetails
        /**
         * Each read yields a new Bundle. For example, reading it twice gives two separate Bundles,
         * each holding accountId, instrument and instrumentFromPosition.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                when {
                    // isAssignableFrom tests the declared Id class, not the runtime object, so the
                    // branch taken is the same on every call. Parcelable is checked first and wins
                    // if Id implements both.
                    Parcelable::class.java.isAssignableFrom(Id::class.java) -> {
                        // The cast holds because this branch is taken only when Id itself
                        // implements Parcelable.
                        result.putParcelable("accountId", accountId as Parcelable)
                    }
                    Serializable::class.java.isAssignableFrom(Id::class.java) -> {
                        result.putSerializable("accountId", accountId as Serializable)
                    }
                    else -> {
                        // This is reached only when Id implements neither interface. The exception
                        // then surfaces when the navigator reads arguments, not when the action is
                        // created.
                        throw UnsupportedOperationException("${Id::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                    }
                }
                when {
                    // Instrument gets the same selection. If the Id check above threw, this one
                    // never runs.
                    Parcelable::class.java.isAssignableFrom(Instrument::class.java) -> {
                        result.putParcelable("instrument", instrument as Parcelable)
                    }
                    Serializable::class.java.isAssignableFrom(Instrument::class.java) -> {
                        result.putSerializable("instrument", instrument as Serializable)
                    }
                    else -> {
                        throw UnsupportedOperationException("${Instrument::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                    }
                }
                // Booleans need no type check and are stored directly.
                result.putBoolean("instrumentFromPosition", instrumentFromPosition)
                return result
            }
    }

    /**
     * The Id goes under the key productId, and the destination gets it back only by that name.
     */
    private data class ToBrokerAccountDetailsAction(private val productId: Id) :
        NavDirections {
        override val actionId = R.id.toTortaRex
        override val arguments: Bundle
            get() {
                val result =
                    Bundle()
                when {
                    Parcelable::class.java.isAssignableFrom(Id::class.java) -> {
                        result.putParcelable("productId", productId as Parcelable)
                    }
                    Serializable::class.java.isAssignableFrom(Id::class.java) -> {
                        result.putSerializable("productId", productId as Serializable)
                    }
                    else -> {
                        throw UnsupportedOperationException("${Id::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                    }
                }
                return result
            }
    }

    private data class ToPortfolioMenuAction(
        private val accountId: Id,
        private val hasPositions: Boolean
    ) : NavDirections {
        /**
         * hasPositions is written after the Id, so an Id of an unsupported type throws before the
         * flag is ever stored.
         */
        override val actionId = R.id.toPortfolioMenu
        override val arguments: Bundle
            get() {
                val result =
                    Bundle()
                when {
                    Parcelable::class.java.isAssignableFrom(Id::class.java) -> {
                        result.putParcelable("accountId", accountId as Parcelable)
                    }
                    Serializable::class.java.isAssignableFrom(Id::class.java) -> {
                        result.putSerializable("accountId", accountId as Serializable)
                    }
                    else -> {
                        throw UnsupportedOperationException("${Id::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                    }
                }
                // Here, hasPositions is written as a boolean under the key hasPositions.
                result.putBoolean("hasPositions", hasPositions)
                return result
            }
    }

    private data class ToOrderBookAction(private val accountId: Id) :
        NavDirections {
        /**
         * The getter below is the same accountId-only selection used by the other single-Id
         * actions.
         */
        override val actionId = R.id.toOrderBook
        override val arguments: Bundle
            get() {
                val result =
                    Bundle()
                when {
                    Parcelable::class.java.isAssignableFrom(Id::class.java) -> {
                        result.putParcelable("accountId", accountId as Parcelable)
                    }
                    Serializable::class.java.isAssignableFrom(Id::class.java) -> {
                        result.putSerializable("accountId", accountId as Serializable)
                    }
                    else -> {
                        throw UnsupportedOperationException("${Id::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                    }
                }
                return result
            }
    }

    private data class ToPortfolioAnalyticsAction(private val accountId: Id) :
        NavDirections {
        /**
         * Only the action id sets this class apart from ToOrderBookAction, since the Bundle
         * contents are identical.
         */
        override val actionId = R.id.toPortfolioAnalytics
        override val arguments: Bundle
            get() {
                val result =
                    Bundle()
                when {
                    Parcelable::class.java.isAssignableFrom(Id::class.java) -> {
                        result.putParcelable("accountId", accountId as Parcelable)
                    }
                    Serializable::class.java.isAssignableFrom(Id::class.java) -> {
                        result.putSerializable("accountId", accountId as Serializable)
                    }
                    else -> {
                        throw UnsupportedOperationException("${Id::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                    }
                }
                return result
            }
    }

    /**
     * This Bundle holds two objects, accountId and content, each selected by its class's
     * interfaces.
     */
    private data class ToBrokerPromoContentAction(
        private val accountId: Id,
        private val content: Modal
    ) : NavDirections {
        override val actionId = R.id.toDorroBexContent
        override val arguments: Bundle
            get() {
                val result =
                    Bundle()
                when {
                    Parcelable::class.java.isAssignableFrom(Id::class.java) -> {
                        result.putParcelable("accountId", accountId as Parcelable)
                    }
                    Serializable::class.java.isAssignableFrom(Id::class.java) -> {
                        result.putSerializable("accountId", accountId as Serializable)
                    }
                    else -> {
                        throw UnsupportedOperationException("${Id::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                    }
                }
                when {
                    // The Modal check runs only after accountId has been stored. If it throws, the
                    // partly filled Bundle is never returned.
                    Parcelable::class.java.isAssignableFrom(Modal::class.java) -> {
                        result.putParcelable("content", content as Parcelable)
                    }
                    Serializable::class.java.isAssignableFrom(Modal::class.java) -> {
                        result.putSerializable("content", content as Serializable)
                    }
                    else -> {
                        throw UnsupportedOperationException("${Modal::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                    }
                }
                return result
            }
    }

    private data class ToInstrumentSearchAction(private val accountId: Id) :
        NavDirections {
        /**
         * The arguments for R.id.toVeltaLia are only accountId, packed the same way as the other
         * single-Id actions.
         */
        override val actionId = R.id.toVeltaLia
        override val arguments: Bundle
            get() {
                val result =
                    Bundle()
                when {
                    Parcelable::class.java.isAssignableFrom(Id::class.java) -> {
                        result.putParcelable("accountId", accountId as Parcelable)
                    }
                    Serializable::class.java.isAssignableFrom(Id::class.java) -> {
                        result.putSerializable("accountId", accountId as Serializable)
                    }
                    else -> {
                        throw UnsupportedOperationException("${Id::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                    }
                }
                return result
            }
    }

    /**
     * url is stored as given. webSsoMethod falls back to WebSsoMethod.None when the constructor is
     * called without it.
     */
    private data class ToWebViewAction(
        private val url: String,
        private val webSsoMethod: WebSsoMethod = WebSsoMethod.None
    ) : NavDirections {
        override val actionId = R.id.toWebView
        override val arguments: Bundle
            get() {
                val result =
                    Bundle()
                // The String needs no type selection and goes straight in under the key url.
                result.putString("url", url)
                // This uses if/else-if with no else, so a WebSsoMethod class implementing neither
                // interface is left out of the Bundle instead of throwing, as the Id checks do.
                if (Parcelable::class.java.isAssignableFrom(WebSsoMethod::class.java)) {
                    result.putParcelable("webSsoMethod", webSsoMethod as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(WebSsoMethod::class.java)) {
                    // The cast holds because this branch is entered only when WebSsoMethod
                    // implements Serializable and not Parcelable.
                    result.putSerializable("webSsoMethod", webSsoMethod as Serializable)
                }
                return result
            }
    }
}
