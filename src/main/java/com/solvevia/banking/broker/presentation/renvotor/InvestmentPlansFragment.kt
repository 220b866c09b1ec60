/*
 * Shows the automatic investment plans of one account on a Compose toolbar screen and turns its
 * callbacks into navigation. The view model is built from the navigation args. Its state flow
 * feeds the screen, and its events stream surfaces errors. Tapping a plan opens its details, while
 * banner actions open either a promo modal or the instrument search. Every destination receives
 * args.accountId.
 */
package com.solvevia.banking.broker.presentation.renvotor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.navArgs
import app.base.BaseNavigationFragment
import app.banking.support.observeNonNull
import app.resource.ResourceIds
import app.screen.composeToolbarFragmentView
import renvotor.InvestmentPlansScreen
import app.aip.list.InvestmentPlansFragmentArgs
import app.aip.list.InvestmentPlansViewModel
import app.orderbook.items.BannerAction
import communication.banner.state.BannerOutcome
import com.solvevia.banking.api.broker.model.legacyorderbook.AutomaticInvestmentPlan
import com.solvevia.banking.base.messages.domain.MessageActionType
import com.solvevia.banking.base.model.CommunicationBannerListItem
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

internal class InvestmentPlansFragment : BaseNavigationFragment() {

    private val args: InvestmentPlansFragmentArgs by navArgs()

    /**
     * The parameters are built from the navigation args when the view model is first resolved, so
     * the account id and updateCache must be present in the fragment arguments.
     */
    val viewModel: InvestmentPlansViewModel by viewModel { parametersOf(args.accountId, args.updateCache) }

    /**
     * Only BannerOutcome.Error events are handled, and each one is passed to showError with its
     * cause.
     */
    override fun onPostViewsReady() {
        observeNonNull(viewModel.events) { effect ->
            when (effect) {
                is BannerOutcome.Error -> showError(effect.cause)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = composeToolbarFragmentView(
        context = requireContext(),
        title = getString(ResourceIds.investmentPlansTitle),
        onNavigateBack = { onToolbarNavigateBack() }
    ) { padding, listState ->
        val state = viewModel.state.collectAsStateWithLifecycle().value
        // The state is collected with lifecycle awareness, so the screen recomposes on each new
        // state. A tapped item hands its aip to openPlanDetails, and banner actions go to
        // handleAction.
        InvestmentPlansScreen(padding, listState, state, { openPlanDetails(it.aip) }, { handleAction(it) })
    }

    private fun openCreateScreen() = navigateTo(InvestmentPlansDirections.toInstrumentSearchAction(args.accountId))

    private fun handleAction(action: BannerAction) {
        // A Search banner event opens the instrument search for the same account, from which a plan is created.
        when (action) {
            is BannerAction.BannerOpen -> showModal(action.item)
            is BannerAction.Search -> openCreateScreen()
        }
    }

    private fun showModal(item: CommunicationBannerListItem) {
        // Only MODAL messages are supported. A MODAL item with a null modal does nothing, and any
        // other message type throws IllegalStateException from error().
        when (item.messageType) {
            MessageActionType.MODAL -> item.modal?.let {
                navigateTo(InvestmentPlansDirections.toBrokerPromoContentAction(args.accountId, it))
            }
            else -> error("Message type ${item.messageType.name} not supported here")
        }
    }

    private fun openPlanDetails(aip: AutomaticInvestmentPlan) {
        // The details destination receives the whole AutomaticInvestmentPlan together with the
        // account id.
        navigateTo(InvestmentPlansDirections.toAipDetailsAction(args.accountId, aip))
    }

}
