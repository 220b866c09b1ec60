/*
 * Shows one broker instrument's details in a Compose screen hosted inside a toolbar fragment, and
 * turns user actions and view-model effects into navigation. The navigation arguments are used to
 * build the view model. Screen state flows from presenter.screenState into
 * InstrumentDetailsScreen, while one-off effects arrive through presenter.events and are mapped to
 * directions in onPostViewsReady. Banner taps are routed here by message type, and dismissals go
 * back to the presenter. A maintenance-mode result delivered to this destination closes the
 * screen.
 */
package com.solvevia.banking.broker.presentation.instrumentdetails.ui

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.navArgs
import app.base.BaseNavigationFragment
import app.customtabs.CustomTabsLauncher
import app.instrument.InstrumentDetailsFragmentArgs
import app.resource.IdRes
import app.screen.composeToolbarFragmentView
import com.solvevia.banking.api.broker.model.shared.Instrument
import com.solvevia.banking.base.messages.domain.MessageActionType
import com.solvevia.banking.base.model.CommunicationBannerListItem
import com.solvevia.banking.base.web.webview.model.WebSsoMethod
import com.solvevia.banking.broker.data.model.AipOrderDataModel
import instrumentdetails.ui.screen.InstrumentDetailsScreen
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ui.event.BannerAction
import ui2.AppTheme

internal class InstrumentDetailsFragment : BaseNavigationFragment() {
    /**
     * Holds the navigation arguments (account id, instrument, position flag), read lazily by
     * presenter and navigateToInstrument.
     */
    private val viewModel by navArgs<InstrumentDetailsFragmentArgs>()
    private val urlLauncher: CustomTabsLauncher by inject()
    /**
     * The three arguments are passed positionally, so their order must match the view model's
     * constructor parameters.
     */
    val presenter: InstrumentDetailsViewModel by viewModel {
        parametersOf(
            viewModel.accountId,
            viewModel.instrument,
            viewModel.instrumentFromPosition,
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Registered on every view creation so that a maintenance result sent back to this
        // destination pops the screen.
        observeMaintenanceMode()

        return composeToolbarFragmentView(
            context = requireContext(),
            title = "",
            onNavigateBack = { navigateBack() },
        ) { paddingValues, lazyListState ->
            AppTheme {
                // collectAsStateWithLifecycle only collects while the lifecycle is at least
                // STARTED, so hidden screens stop receiving updates.
                val state by presenter.screenState.collectAsStateWithLifecycle()

                InstrumentDetailsScreen(
                    paddingValues = paddingValues,
                    listState = lazyListState,
                    state = state,
                    onInstrumentClicked = { presenter.openInstrument(it) },
                    onChartRangeChanged = { presenter.selectTimeRange(it.range) },
                    onOrderButtonAction = { presenter.onAction(it) },
                    onOpenLinkAction = { openWebUrl(it.url) },
                    onBannerAction = {
                        when (it) {
                            is BannerAction.BannerOpen -> {
                                handleBannerItem(it.item)
                            }

                            is BannerAction.BannerDismiss -> presenter.dismissBanner(it.item)
                        }
                    }
                )
            }
        }
    }

    override fun onPostViewsReady() {
        // Observed with viewLifecycleOwner so the observer is removed when the view is destroyed,
        // even if the fragment instance survives.
        presenter.events.observe(viewLifecycleOwner) {
            when (it) {
                is InstrumentDetailsEffect.Error -> showError(it.throwable)
                is InstrumentDetailsEffect.NavigateToOrderFlow ->
                    navigateWithDirection(InstrumentDetailsDirections.toOrderFlow(it.orderDataModel))
                is InstrumentDetailsEffect.MaintenanceMode ->
                    navigateWithDirection(InstrumentDetailsDirections.toBrokerMaintenanceFragment(it.title, it.message))

                is InstrumentDetailsEffect.NavigateToAipCreation -> navigateToAipOrder(it.zenviRixData)
                is InstrumentDetailsEffect.NavigateToTopFiveInstrument -> navigateToInstrument(it.instrument)
            }
        }
    }

    private fun observeMaintenanceMode() {
        observeNavigationResult<Boolean>(
            destinationId = IdRes.instrumentDetailsResource,
            key = "maintenance_mode"
        ) {
            // The Boolean value is not read, so any result under this key navigates back.
            navigateBack()
        }
    }

    private fun navigateToAipOrder(zenviRixData: AipOrderDataModel) {
        navigateWithDirection(InstrumentDetailsDirections.toZenviRixFlow(zenviRixData))
    }

    private fun navigateToInstrument(instrument: Instrument) {
        // Opens another details screen for the same account, and instrumentFromPosition is always
        // false here, whatever this screen's own argument was.
        navigateWithDirection(
            InstrumentDetailsDirections.toInstrumentDetails(
                accountId = viewModel.accountId,
                instrument = instrument,
                instrumentFromPosition = false
            )
        )
    }

    private fun handleBannerItem(item: CommunicationBannerListItem) {
        // Any message type other than MODAL or URL throws IllegalStateException through error(),
        // so new banner types must be handled here before they can be shown on this screen.
        when (item.messageType) {
            // A MODAL item with a null modal does nothing.
            MessageActionType.MODAL -> item.modal?.let {
                navigateWithDirection(InstrumentDetailsDirections.toDorroBexContentFragment(viewModel.accountId, it))
            }

            MessageActionType.URL -> item.urlLink?.let {
                // Both flags are nullable, and null counts as false. SSO is checked first, so an
                // item flagged as both SSO and external opens in the in-app web view, while one
                // flagged as neither does nothing.
                if (it.isSSO == true) {
                    navigateWithDirection(InstrumentDetailsDirections.toWebView(it.link.orEmpty(), WebSsoMethod.WebBanking))
                } else if (it.isExternal == true) {
                    // External links open through the custom tabs launcher, and a null link is
                    // skipped.
                    it.link?.let { link -> urlLauncher.launchUrl(requireContext(), Uri.parse(link)) }
                }
            }

            else -> error("Message type ${item.messageType.name} not supported here")
        }
    }

    private fun openWebUrl(url: String) {
        // Screen link actions use the base fragment's openUrl rather than urlLauncher, unlike
        // external banner links.
        openUrl(url)
    }

    companion object
}
