/*
 * Hosts the broker portfolio screen as a Compose toolbar view, with every account-scoped
 * destination keyed by the account id from the navigation arguments. The view model gets that id;
 * its state flow drives PortfolioContent, and its event flow raises an error dialog. Menu taps go
 * through handleMenuAction, content taps through onAction, and both end in a navigation call or a
 * view model call. Banner taps go through showBannerItem, which remembers the item. The calls must
 * run in order: onViewCreated registers the "reopen_promo_fragment" result observer, a true result
 * sets the flag, and the next onStart consumes it by showing the remembered banner once.
 */
package com.solvevia.banking.broker.presentation.portfolio

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.navArgs
import com.solvevia.banking.api.broker.model.shared.Instrument
import com.solvevia.banking.base.messages.domain.MessageActionType
import com.solvevia.banking.base.model.CommunicationBannerListItem
import com.solvevia.banking.base.web.webview.model.WebSsoMethod
import content.NavigationItem
import content.PortfolioAction
import content.ContentState
import kotlinx.coroutines.flow.MutableStateFlow
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.base.BaseNavigationFragment
import app.customtabs.CustomTabsLauncher
import app.dialog.DialogDto
import app.dialog.PickerDialogs
import app.feature.toggle.FeatureFlags
import app.feature.toggle.FeatureToggle
import menu.MenuItem as MenuAction
import app.positions.PortfolioFragmentArgs
import app.positions.PortfolioViewModel
import resources.R
import app.screen.composeToolbarFragmentView
import app.tracking7.DepotTracker
import app.tracking7.TrackingKey
import ui2.StellaCompatibilityTheme

class PortfolioFragment : BaseNavigationFragment() {
    /**
     * Navigation arguments for this screen; their accountId keys the view model and every
     * portfolio-scoped destination below.
     */
    private val brokerViewModel by navArgs<PortfolioFragmentArgs>()

    private val depotTracker by lazy { get<DepotTracker>() }
    private val externalLinkOpener by lazy { get<CustomTabsLauncher>() }
    private val featureToggles by lazy { get<FeatureFlags>() }

    /**
     * Holds the last banner passed to showBannerItem and is never cleared, so every reopen shows
     * that same item; while it is null, a reopen request does nothing.
     */
    private var pendingBannerItem: CommunicationBannerListItem? = null
    /**
     * Set only by the navigation result and reset after one use in onStart, so a single true
     * result reopens the banner at most once.
     */
    private var reopenPromoPending = false

    /**
     * Koin receives the account id as a construction parameter, so the view model is tied to one
     * account for the fragment's lifetime.
     */
    private val portfolioViewModel: PortfolioViewModel by viewModel {
        parametersOf(brokerViewModel.accountId)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The menu list is computed once per view creation and wrapped in a flow that is never
        // updated. With the analytics toggle on the list is [Analytics, OrderBook]; with it off it
        // is [OrderBook], and a later toggle change shows only after the view is rebuilt.
        return composeToolbarFragmentView(
            context = requireContext(),
            title = "",
            onNavigationClick = ::dismissFragment,
            menuItems = MutableStateFlow(
                listOfNotNull(
                    NavigationItem.Analytics.takeIf {
                        featureToggles.isEnabled(FeatureToggle.BROKER_ANALYTICS_AND_GROUPING)
                    },
                    NavigationItem.OrderBook
                )
            ),
            onMenuItemClick = ::handleMenuAction
        ) { paddingValues: PaddingValues, lazyListState: LazyListState ->
            val uiState by portfolioViewModel.viewStateFlow.collectAsStateWithLifecycle()
            // Keyed on Unit, so the collector starts once per composition and lives until the
            // composition leaves; only ContentfulError events get a reaction, all others are dropped.
            LaunchedEffect(Unit) {
                portfolioViewModel.events.collect { event ->
                    if (event is ContentState.ContentfulError) {
                        // No de-duplication is done, so two ContentfulError events in a row stack
                        // two dialogs.
                        showDialog()
                    }
                }
            }

            StellaCompatibilityTheme {
                PortfolioContent(
                    paddingValues = paddingValues,
                    contentState = uiState,
                    listState = lazyListState,
                    portfolioAction = ::onAction
                )
            }
        }
    }

    override fun onStart() {
        super.onStart()

        // Shows the last opened banner again once, if the promo screen asked for it
        if (reopenPromoPending) {
            pendingBannerItem?.let { item ->
                showBannerItem(item)
            }
            reopenPromoPending = false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A true result arms the reopen for the next onStart, and a false result disarms any
        // pending reopen.
        observeNavigationResult<Boolean>(R.id.fragment_portfolio, "reopen_promo_fragment") { requiresOrderBookOpen ->
            setReopenPromoPending(requiresOrderBookOpen)
        }
    }

    /**
     * Analytics leads to the portfolio analytics destination and OrderBook to the order book; any
     * other menu item is ignored.
     */
    private fun handleMenuAction(menuAction: MenuAction) {
        when (menuAction) {
            is NavigationItem.Analytics -> openHelp()
            is NavigationItem.OrderBook -> openSettings()
        }
    }

    /**
     * BannerDismiss and LegalLink are passed to the view model; every other action ends in
     * navigation or a banner display.
     */
    private fun onAction(action: PortfolioAction) {
        when (action) {
            is PortfolioAction.BannerDismiss -> portfolioViewModel.dismissBanner(action.item)
            is PortfolioAction.OpenInstrument -> openInstrument(action.instrument)
            is PortfolioAction.Search -> openTransactions()
            is PortfolioAction.PositionsFilter -> openOverview()
            is PortfolioAction.BannerOpen -> showBannerItem(action.item)
            is PortfolioAction.Menu -> openPositions(action.hasPositions)
            is PortfolioAction.LegalLink -> portfolioViewModel.onLegalLinkClicked()
        }
    }

    private fun dismissFragment() {
        navigateBack()
    }

    private fun openInstrument(instrument: Instrument) {
        // The tap is tracked before navigating, and instrumentFromPosition is always true from
        // this screen.
        depotTracker.track(TrackingKey.instrumentDetailsClicked)
        navigate(
            PortfolioDirections.actionToInstrumentDetails(brokerViewModel.accountId, instrument, instrumentFromPosition = true)
        )
    }

    private fun openSettings() {
        navigate(PortfolioDirections.actionToOrderBook(brokerViewModel.accountId))
    }

    private fun openHelp() {
        navigate(PortfolioDirections.actionToPortfolioAnalytics(brokerViewModel.accountId))
    }

    private fun openOverview() {
        // This is the only destination here that does not receive the account id.
        navigate(PortfolioDirections.actionToPortfolioStart())
    }

    private fun openTransactions() {
        navigate(PortfolioDirections.actionToInstrumentSearch(brokerViewModel.accountId))
    }

    private fun showBannerItem(item: CommunicationBannerListItem) {
        // The item is stored before any branching, so even a banner that ends up doing nothing
        // becomes the one that a reopen shows.
        pendingBannerItem = item

        // Any message type other than URL and MODAL throws an IllegalStateException through
        // error().
        when (item.messageType) {
            MessageActionType.URL -> {
                // A URL banner without a urlLink does nothing.
                item.urlLink?.let { urlLink ->
                    when {
                        // The SSO flag is checked first, so a link flagged both SSO and external
                        // opens in the in-app web view; a null link is passed on as an empty
                        // string.
                        urlLink.isSSO == true -> navigate(
                            PortfolioDirections.actionToWebView(
                                url = urlLink.link.orEmpty(),
                                webSsoMethod = WebSsoMethod.WebBanking
                            )
                        )

                        // An external link opens through the custom tabs launcher; a null link
                        // returns from the let block before anything launches.
                        urlLink.isExternal == true -> with(externalLinkOpener) {
                            launchUrl(
                                context = requireContext(),
                                uri = Uri.parse(urlLink.link ?: return@let)
                            )
                        }

                        else -> return@let
                    }
                }
            }

            MessageActionType.MODAL -> {
                // A MODAL banner without modal content does nothing; otherwise the content is
                // passed to the promo screen with the account id.
                item.modal?.let { modal ->
                    navigate(
                        PortfolioDirections.actionToBrokerPromoContent(
                            accountId = brokerViewModel.accountId,
                            content = modal
                        )
                    )
                }
            }

            else -> error("Message type ${item.messageType.name} not supported here")
        }
    }

    private fun setReopenPromoPending(value: Boolean) {
        reopenPromoPending = value
    }

    private fun openPositions(hasPositions: Boolean) {
        // hasPositions comes unchanged from the Menu action, so the menu screen gets the content's
        // own view of whether any positions exist.
        navigate(
            PortfolioDirections.actionToPortfolioMenu(
                accountId = brokerViewModel.accountId,
                hasPositions = hasPositions
            )
        )
    }

    private fun showDialog() {
        // Uses fixed generic error strings, so the dialog never says which error occurred.
        PickerDialogs.showAlertDialog(
            requireContext(),
            DialogDto(
                titleResource = R.string.f_common_error_title,
                messageResource = R.string.f_common_error_message,
                positiveButtonResource = R.string.common_ok
            )
        )
    }
}
