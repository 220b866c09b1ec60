/*
 * Shows a dialog menu for one positions-overview entry and turns each choice into navigation or a
 * link launch. The navigation arguments are read lazily from the fragment's bundle, so the
 * position id is first read when an action runs. The details, filter and orders items open screens
 * for that id. The SSO and legacy items open an in-app web page, and one item hands an external
 * URL to the injected launcher.
 */
package com.solvevia.banking.broker.presentation.positionsoverview

import android.net.Uri

import androidx.annotation.StringRes
import androidx.navigation.NavArgsLazy
import androidx.navigation.fragment.findNavController

import com.solvevia.banking.base.navigation.safeNavigate
import com.solvevia.banking.base.ui.BaseDialogFragment
import com.solvevia.banking.base.web.webview.model.WebSsoMethod

import linking.ExternalLinkLauncher

import menu.MenuItem

import navargs.PositionsOverviewArgs

import org.koin.android.ext.android.inject

import strings.StringResources

import websso.WebSsoHelper

/**
 * Menu with the actions available for an entry of the positions overview.
 */
internal class PositionsOverviewMenuFragment : BaseDialogFragment() {
    /**
     * The arguments are parsed on first access; if the fragment was opened without arguments, the
     * provider throws IllegalStateException at that point.
     */
    private val args: PositionsOverviewArgs
            by NavArgsLazy(PositionsOverviewArgs::class, MenuArgumentsProvider(this))
    /**
     * These are injected lazily from Koin, so the launcher and the SSO helper are resolved only
     * when an action first uses them.
     */
    private val linkLauncher: ExternalLinkLauncher by inject()
    private val ssoHelper: WebSsoHelper by inject()

    override fun getTitleRes(): Int = StringResources.menuTitle

    /**
     * Items appear in list order; the four web and link entries are marked emphasized, and the
     * three navigation entries are not.
     */
    override fun createMenuItems(): List<MenuItem> {
        return listOf(
            MenuItem(
                text = StringResources.detailsLabel,
                action = { navigateToDetails() }
            ),
            MenuItem(
                text = StringResources.filterLabel,
                action = { navigateToFilter() }
            ),
            MenuItem(
                text = StringResources.ordersLabel,
                action = { navigateToOrders() },
            ),
            MenuItem(
                text = StringResources.ssoPageLabel,
                emphasized = true,
                action = { openWebPage(StringResources.ssoPageUrl) },
            ),
            MenuItem(
                text = StringResources.externalLinkLabel,
                emphasized = true,
                action = { openExternalLink() },
            ),
            MenuItem(
                text = StringResources.firstLegacyPageLabel,
                emphasized = true,
                action = { openWebPage(StringResources.firstLegacyPageUrl) },
            ),
            MenuItem(
                text = StringResources.secondLegacyPageLabel,
                emphasized = true,
                action = { openWebPage(StringResources.secondLegacyPageUrl) },
            ),
        )
    }

    private fun navigateToDetails() {
        findNavController().safeNavigate(
            PositionsOverviewMenuFragmentDirections.actionToDetails(args.positionId())
        )
    }

    private fun navigateToFilter() {
        findNavController().safeNavigate(
            PositionsOverviewMenuFragmentDirections.actionToFilter(args.positionId())
        )
    }

    /**
     * Unlike the other two actions, this one uses the overview fragment's directions and passes
     * true as a second argument.
     */
    private fun navigateToOrders() {
        findNavController().safeNavigate(
            PositionsOverviewFragmentDirections.actionToOrders(args.positionId(), true)
        )
    }

    /**
     * The URL comes from a string resource and is parsed into a Uri before the launcher receives
     * it. requireContext throws if the fragment is not attached.
     */
    private fun openExternalLink() {
        linkLauncher.open(
            requireContext(),
            Uri.parse(getString(StringResources.externalLinkUrl))
        )
    }

    // Only the SSO page is formatted with the helper's parameter and opened with the new SSO method.
    private fun openWebPage(@StringRes resId: Int) {
        findNavController().safeNavigate(
            if (resId == StringResources.ssoPageUrl) {
                // The SSO URL resource takes the helper's parameter as a format argument, so the
                // string must contain a matching placeholder.
                PositionsOverviewMenuFragmentDirections.actionToWebPage(
                    url = getString(resId, ssoHelper.ssoUrlParameter()),
                    webSsoMethod = WebSsoMethod.New,
                )
            } else {
                // Legacy pages are formatted without arguments and opened with
                // WebSsoMethod.Legacy.
                PositionsOverviewMenuFragmentDirections.actionToWebPage(
                    url = getString(resId),
                    webSsoMethod = WebSsoMethod.Legacy,
                )
            }
        )
    }
}
