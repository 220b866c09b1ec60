package com.solvevia.banking.broker.presentation.portfolio

import android.os.Bundle
import androidx.navigation.NavDirections
import broker.R
import com.solvevia.banking.api.core.model.common.Id
import com.solvevia.banking.base.web.webview.model.WebSsoMethod

/**
 * The portfolio menu's directions: the depot's account details, its positions (the portfolio screen, which lists
 * them) and the web banking pages, which open through the web SSO screen.
 */
object LegacyBrokerApiService {

    fun accountDetailsDirections(accountId: Id): NavDirections = PortfolioDirections.actionToBrokerAccountDetails(accountId)

    fun webSsoDirections(url: String, webSsoMethod: WebSsoMethod): NavDirections =
        PortfolioDirections.actionToWebView(url, webSsoMethod)

    fun positionsDirections(accountId: Id): NavDirections = ToPositions(accountId)

    private data class ToPositions(private val accountId: Id) : NavDirections {
        override val actionId = R.id.toPortfolioFragment
        override val arguments: Bundle get() = Bundle().apply { putParcelable("accountId", accountId) }
    }
}
