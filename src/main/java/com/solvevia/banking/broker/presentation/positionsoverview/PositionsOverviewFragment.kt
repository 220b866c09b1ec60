/*
 * Shows the user's broker positions by switching between a loading shimmer, a position list, an
 * empty-state layout or nothing, following the view model's state. The view model is created with
 * the controller taken from the navigation args. List rows, the Compose section, the no-positions
 * banner and the toolbar menu all route their clicks into private handlers, and each handler
 * navigates through safeNavigate. When a banner is opened it is remembered, so that a true
 * "reopen_promo_fragment" navigation result makes onResume open that banner once more.
 */
package com.solvevia.banking.broker.presentation.positionsoverview

import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.navigation.fragment.navArgs
import banners.CommunicationBannerBinder
import com.solvevia.banking.base.messages.domain.MessageActionType
import com.solvevia.banking.base.ui.BaseFragment
import app.banking.support.viewBinding
import com.solvevia.banking.base.web.webview.model.WebSsoMethod
import com.solvevia.banking.broker.R
import com.solvevia.banking.broker.data.model.ContentfulMessage
import com.solvevia.banking.broker.databinding.PositionOverviewFragmentBinding
import com.solvevia.banking.base.model.CommunicationBannerListItem
import com.solvevia.banking.uilibrary.listadapter.ListItemAction
import com.solvevia.banking.uilibrary.listadapter.ListItemAdapter
import com.solvevia.banking.uilibrary.listadapter.ListItemModel
import composecontent.setComposeContent
import externallinks.ExternalLinkLauncher
import featuretoggles.FeatureFlag
import featuretoggles.FeatureToggles
import observers.observe
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import overviewscreen.PositionsOverviewContent
import overviewscreen.PositionsOverviewFragmentArgs
import positiondiff.ItemDiffCallback
import positionitems.BrokerSettingsItem
import positionitems.InvestItem
import positionitems.LegalTextsItem
import positionitems.PositionItem
import positionitems.ZeroItem
import tracking.PositionsTracker
import tracking.TrackingEvents

/**
 * Fragment displaying the list of current user positions.
 */
class PositionsOverviewFragment : BaseFragment(R.layout.position_overview_fragment) {

    /**
     * Set from the navigation result observed in onViewCreated. onResume resets it to false after
     * acting on it, so each true result reopens the banner only once.
     */
    private var reopenPromo: Boolean = false
    /**
     * Holds the last banner passed to openBannerLink. It is set even when that banner leads
     * nowhere, and nothing here clears it.
     */
    private var pendingBanner: CommunicationBannerListItem? = null

    /**
     * The lambda sets positionList's adapter to null. listAdapter is created once per fragment,
     * not per view, and onViewCreated attaches it again.
     */
    private val binding: PositionOverviewFragmentBinding by viewBinding(PositionOverviewFragmentBinding::bind) {
        it.positionList.adapter = null
    }

    private val args: PositionsOverviewFragmentArgs by navArgs()

    private val tracker: PositionsTracker by inject()

    private val featureToggles: FeatureToggles by inject()

    private val externalLinkLauncher: ExternalLinkLauncher by inject()

    /**
     * The controller from the navigation args becomes the view model's constructor parameter, so
     * the args must be readable when viewModel is first accessed.
     */
    val viewModel: PositionsOverviewViewModel by viewModel { parametersOf(args.controller) }

    /**
     * A tap on a row goes to onItemClick, and a tap on an action inside a row goes to
     * onItemActionClick.
     */
    private val listAdapter = ListItemAdapter<ListItemModel, ListItemAction>(
        ItemDiffCallback(),
        ::onItemClick,
        ::onItemActionClick,
        hasStableIds = true
    )

    /**
     * From this screen, isFromPortfolio is always passed as true.
     */
    private fun openPositionDetail(item: PositionItem) {
        tracker.track(TrackingEvents.positions.positionClicked())
        val isFromPortfolio = true
        safeNavigate(
            PositionsOverviewFragmentDirections.toPositionDetail(
                controller = args.controller, isin = item.isin, isFromPortfolio = isFromPortfolio
            )
        )
    }

    private fun openBrokerSettings() {
        safeNavigate(PositionsOverviewFragmentDirections.toBrokerSettings())
    }

    private fun onMenuItemClick(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_order_book -> {
                openOrderBook()
                true
            }

            R.id.action_order -> {
                openOrderSheet()
                true
            }

            else -> false
        }
    }

    /**
     * A MODAL banner opens a modal only when it has modal content. A URL banner whose isSSO is
     * true opens the in-app web view with the New SSO method. Any other URL banner opens
     * externally only when isExternal is true and link is non-null. Every other type does nothing.
     */
    private fun openBannerLink(banner: CommunicationBannerListItem) {
        pendingBanner = banner
        when (banner.messageType) {
            MessageActionType.MODAL -> {
                banner.modal?.let {
                    safeNavigate(PositionsOverviewFragmentDirections.toModal(args.controller, it))
                }
            }

            MessageActionType.URL -> {
                banner.urlLink?.let {
                    when (it.isSSO) {
                        true -> safeNavigate(PositionsOverviewFragmentDirections.toWebView(it.link, WebSsoMethod.New))
                        else -> if (it.isExternal == true) {
                            it.link?.let { link -> externalLinkLauncher.open(requireContext(), Uri.parse(link)) }
                        }
                    }
                }
            }

            else -> Unit
        }
    }

    private fun openOrderSheet() {
        tracker.track(TrackingEvents.positions.orderClicked())
        safeNavigate(PositionsOverviewFragmentDirections.toOrderSheet(args.controller))
    }

    /**
     * With NATIVE_ORDER_BOOK enabled, this goes to the native order book. Otherwise it loads the
     * order_book_url string in the web view with the Legacy SSO method.
     */
    private fun openOrderBook() {
        val direction = if (featureToggles.isEnabled(FeatureFlag.NATIVE_ORDER_BOOK)) {
            PositionsOverviewFragmentDirections.toNativeOrderBook(args.controller)
        } else {
            val url = getString(R.string.order_book_url)
            PositionsOverviewFragmentDirections.toWebView(url, WebSsoMethod.Legacy)
        }

        safeNavigate(direction)
    }

    /**
     * Hides every one of the three containers that is not passed in, then shows the ones that are.
     * For example, showOnly(positionList) hides the shimmer and the empty layout, and showOnly()
     * with no arguments hides all three.
     */
    private fun showOnly(vararg elementsToShow: View) {
        listOf(binding.positionList, binding.loadingShimmer.container, binding.emptyPositionLayout)
            .minus(elementsToShow)
            .forEach { it.visibility = View.GONE }
        elementsToShow.forEach { it.visibility = View.VISIBLE }
    }

    /**
     * The banner row is visible only when state.banner is non-null. Its actions go to
     * onItemActionClick, and a tap on the banner itself does nothing.
     */
    private fun showNoPositions(state: PositionsState.NoPositions) {
        with(binding) {
            noItemsBanner.root.visibility = if (state.banner != null) {
                View.VISIBLE
            } else {
                View.GONE
            }
            state.banner?.let { CommunicationBannerBinder(noItemsBanner).bind(it, {}, ::onItemActionClick) }
            emptyPositionInfo.titleText.text = state.title
            emptyPositionInfo.infoBox.setType(state.type)
            emptyPositionInfo.infoBox.text = state.text
            showOnly(emptyPositionLayout)
        }
    }

    /**
     * The list container is made visible before the new items are handed to the adapter, which
     * diffs them with ItemDiffCallback.
     */
    private fun showPositions(list: List<ListItemModel>) {
        with(binding) {
            showOnly(positionList)
        }

        listAdapter.submitList(list)
    }

    override val toolbar: Toolbar
        get() = binding.positionOverviewToolbar

    private fun openBottomSheetMenu() {
        safeNavigate(PositionsOverviewFragmentDirections.toBottomSheet(args.controller))
    }

    private fun onInvestButtonClicked() {
        safeNavigate(PositionsOverviewFragmentDirections.toInvest(args.controller))
    }

    /**
     * Only a ZeroItem and banner items react here. A ZeroItem handles Invest and OpenMenu, and a
     * banner handles OpenBanner and CloseBanner. Any other item or action is ignored.
     */
    private fun onItemActionClick(item: ListItemModel, action: ListItemAction) {
        when (item) {
            ZeroItem -> {
                when (action) {
                    PositionsOverviewAction.Invest -> onInvestButtonClicked()
                    PositionsOverviewAction.OpenMenu -> openBottomSheetMenu()
                }
            }

            is CommunicationBannerListItem -> {
                when (action) {
                    PositionsOverviewAction.OpenBanner -> openBannerLink(item)
                    PositionsOverviewAction.CloseBanner -> viewModel.closeBanner(item)
                }
            }
        }
    }

    /**
     * Taps on item types not listed here are ignored.
     */
    private fun onItemClick(item: ListItemModel) {
        when (item) {
            is PositionItem -> openPositionDetail(item)
            is LegalTextsItem -> openLegalTexts()
            is InvestItem -> onInvestButtonClicked()
            is BrokerSettingsItem -> openBrokerSettings()
        }
    }

    private fun openLegalTexts() {
        safeNavigate(PositionsOverviewFragmentDirections.toContentfulMessage(ContentfulMessage.Type.LEGAL_TEXTS))
    }

    /**
     * The state observer maps each PositionsState to one visibility layout. Empty hides the list,
     * the shimmer and the empty layout alike.
     */
    override fun onViewReady() {
        observe(viewModel.title) {
            binding.positionOverviewToolbar.title = it
        }
        observe(viewModel.state) {
            when (it) {
                is PositionsState.Loading -> showOnly(binding.loadingShimmer.container)
                is PositionsState.PositionList -> showPositions(it.list)
                is PositionsState.NoPositions -> showNoPositions(it)
                is PositionsState.Empty -> showOnly()
            }
        }
        observe(viewModel.error) {
            showError(it)
        }
    }

    /**
     * Replays pendingBanner only when the returned navigation result asked for it. If no banner
     * was stored, the flag is still cleared.
     */
    override fun onResume() {
        super.onResume()
        if (reopenPromo) {
            pendingBanner?.let { openBannerLink(it) }
            reopenPromo = false
        }
    }

    /**
     * Attaches the adapter, hosts the Compose section, fills the info texts and sets up the
     * toolbar menu. It then listens for the promo reopen result.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            positionList.adapter = listAdapter

            composeContainer.composeView.apply {
                // Disposing when the view tree's lifecycle is destroyed ties the composition to
                // the fragment's view, not to the fragment itself.
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

                setComposeContent {
                    PositionsOverviewContent(featureToggles, ::onInvestButtonClicked, ::openBottomSheetMenu)
                }
            }

            infoSection.titleText.text = getString(R.string.positions_info_title)
            infoSection.descriptionText.text = getString(R.string.positions_info_description)

            toolbar.inflateMenu(R.menu.positions_overview_menu)
            // With ORDER_FLOW_2_0 disabled the order book entry is hidden; with it enabled the
            // order entry is hidden. Only one of the two items handled in onMenuItemClick is
            // visible at a time.
            if (!featureToggles.isEnabled(FeatureFlag.ORDER_FLOW_2_0)) {
                toolbar.menu.findItem(R.id.action_order_book).isVisible = false
            } else {
                toolbar.menu.findItem(R.id.action_order).isVisible = false
            }

            toolbar.setOnMenuItemClickListener(::onMenuItemClick)
        }

        // The boolean result read under this key sets reopenPromo, which onResume then consumes.
        observeNavigationResult(R.id.positionsOverviewFragment, "reopen_promo_fragment") {
            reopenPromo = it
        }
    }
}
