/*
 * Shows the services screen and handles item taps by logging an analytics event, then opening an
 * external link. Koin supplies the tracker and link opener lazily, on first use.
 */
package com.solvevia.banking.profile.screens.services

import com.solvevia.banking.profile.screens.services.model.ServicesItemModel
import com.solvevia.banking.profile.screens.services.model.ServicesItemType
import com.solvevia.banking.base.ui.BaseFragment
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import resources.R
import analytics.AnalyticsEvent
import analytics.AnalyticsTracker
import org.koin.android.ext.android.inject
import links.ExternalLinkOpener
import screen.createScreenView
import servicescreen.ServicesScreen
import ui2.AppTheme

class ServicesFragment : BaseFragment() {
    private val externalLinkOpener by inject<ExternalLinkOpener>()

    private val analyticsTracker by inject<AnalyticsTracker>()

    /**
     * The when is an expression over the enum, so a new ServicesItemType value must get a branch
     * here before this compiles.
     */
    private fun onItemClick(item: ServicesItemModel) = when (item.type) {
        ServicesItemType.SERVICE_ACCOUNT_SWITCH -> openServiceLink()
    }

    private fun openServiceLink() {
        // Tracking runs before the link opens, so the tap is logged even if opening fails.
        analyticsTracker.track(AnalyticsEvent.serviceAccountSwitchTap())
        externalLinkOpener.open(requireContext(), Uri.parse(getString(R.string.url_settings_services)))
    }

    /**
     * The screen scaffold hosts the Compose content, and its back action reuses the base
     * fragment's navigate-back handler.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return createScreenView(
            context = requireContext(),
            title = getString(R.string.menu_item_service_account_add),
            onBackClick = ::onToolbarNavigateBack,
            content = { paddingValues, _ ->
                AppTheme {
                    ServicesScreen(paddingValues, ::onItemClick)
                }
            }
        )
    }
}
