/*
 * Builds the bottom-sheet menu for one brokerage account, using the account id and positions flag
 * from the navigation arguments. Some items navigate to in-app screens. Web items format a URL
 * resource with the cardholder's first name, and usually the account id, then open it through a
 * single-sign-on web view. One item opens a fixed link in a custom tab.
 */
package com.solvevia.banking.broker.presentation.portfolio

import android.net.Uri
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.base.BaseBottomSheetMenuFragment
import app.customtabs.CustomTabsLauncher
import app.positions.PortfolioMenuFragmentArgs
import app.resource.ResourceIds
import banking.card.details.CardDetails
import bottomsheet2.BottomSheetListItem
import com.solvevia.banking.base.navigation.navigateToDirections
import com.solvevia.banking.base.web.webview.model.WebSsoMethod
import compose.Keep2
import org.koin.android.ext.android.inject

@Keep2
class PortfolioMenuFragment : BaseBottomSheetMenuFragment() {

    /**
     * Supplies accountId and hasPositions. The navArgs delegate reads them lazily, so they are
     * only available once the fragment has its arguments.
     */
    private val args: PortfolioMenuFragmentArgs by navArgs()

    private val customTabsLauncher by inject<CustomTabsLauncher>()
    /**
     * Only firstName is read from here, as the first format argument of every web banking URL.
     */
    private val cardDetails by inject<CardDetails>()

    override val titleResId = ResourceIds.portfolioMenuTitle

    /**
     * listOfNotNull drops whichever conditional branch is null, so the menu always has seven
     * entries: the five unconditional ones plus one of the two positions-dependent links.
     */
    override fun getMenuItems() = listOfNotNull(
        BottomSheetListItem(label = ResourceIds.accountDetailsLabel, action = ::openAccountDetails),
        BottomSheetListItem(label = ResourceIds.positionsLabel, action = ::openPositions),
        BottomSheetListItem(label = ResourceIds.transactionsLabel, action = ::openTransactions),
        BottomSheetListItem(
            label = ResourceIds.webBankingLabel,
            showLinkIcon = true,
            action = { openInWebBanking(getString(ResourceIds.webBankingUrl, cardDetails.firstName)) }
        ),
        // Exactly one of the next two links is shown, depending on whether the portfolio has positions.
        if (args.hasPositions) {
            BottomSheetListItem(
                label = ResourceIds.positionsWebLabel,
                showLinkIcon = true,
                action = { openInWebBanking(getString(ResourceIds.positionsWebUrl, cardDetails.firstName, args.accountId.value)) }
            )
        } else {
            // This null is removed by listOfNotNull rather than shown as an empty row.
            null
        },
        if (!args.hasPositions) {
            BottomSheetListItem(
                label = ResourceIds.emptyPortfolioWebLabel,
                showLinkIcon = true,
                action = { openInWebBanking(getString(ResourceIds.emptyPortfolioWebUrl, cardDetails.firstName, args.accountId.value)) }
            )
        } else {
            null
        },
        BottomSheetListItem(label = ResourceIds.externalLinkLabel, showLinkIcon = true, action = ::openExternalLink),
        BottomSheetListItem(
            label = ResourceIds.accountWebLabel,
            showLinkIcon = true,
            action = { openInWebBanking(getString(ResourceIds.accountWebUrl, cardDetails.firstName, args.accountId.value)) }
        )
    )

    private fun openAccountDetails() = findNavController().navigateToDirections(LegacyBrokerApiService.accountDetailsDirections(args.accountId))

    /**
     * Unlike the other link items, this bypasses openInWebBanking and uses an unformatted URL
     * resource.
     */
    private fun openExternalLink() = customTabsLauncher.launchUrl(requireContext(), Uri.parse(getString(ResourceIds.externalLinkUrl)))

    private fun openTransactions() = findNavController().navigateToDirections(BrokerTransactionsDirections.fromAccount(args.accountId, true))

    /**
     * Every web banking item ends up here with an already formatted URL. WebSsoMethod.WebBanking
     * selects the single-sign-on mode for the web view destination.
     */
    private fun openInWebBanking(url: String) = findNavController().navigateToDirections(
        LegacyBrokerApiService.webSsoDirections(url, WebSsoMethod.WebBanking)
    )

    private fun openPositions() = findNavController().navigateToDirections(LegacyBrokerApiService.positionsDirections(args.accountId))
}
