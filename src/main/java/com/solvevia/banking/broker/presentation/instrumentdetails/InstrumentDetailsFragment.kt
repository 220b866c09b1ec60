/*
 * Shows one instrument's details as a list under a toolbar, using a view model built from the
 * navigation arguments. Content states from the view model set the toolbar title and the list
 * items. Event states show errors, navigate, open order screens or close the screen. Item taps and
 * item actions are handled here directly or passed back to the view model, which answers through
 * events.
 */
package com.solvevia.banking.broker.presentation.instrumentdetails

import actions.ListItemActionDocument
import actions.ListItemActionLink
import actions.ListItemActionOrder
import adapters.ListItemAdapterFactory
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.navigation.fragment.navArgs
import com.solvevia.banking.base.ui.BaseFragment
import com.solvevia.banking.base.ui.ViewState
import app.banking.support.viewBinding
import com.solvevia.banking.broker.R
import com.solvevia.banking.broker.data.model.AipOrderDataModel
import com.solvevia.banking.broker.databinding.InstrumentDetailsFragmentBinding
import com.solvevia.banking.uilibrary.listadapter.ListAdapter
import com.solvevia.banking.uilibrary.listadapter.ListItemAction
import com.solvevia.banking.uilibrary.listadapter.ListItemModel
import identifiers.toIdentifier
import items.ListItemModelDocument
import items.ListItemModelLink
import items.ListItemModelOrder
import navargs.InstrumentDetailsArgs
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class InstrumentDetailsFragment() : BaseFragment(R.layout.instrument_details_fragment) {

    companion object

    /**
     * The binding's cleanup callback detaches the adapter from the list view.
     */
    private val binding by viewBinding(InstrumentDetailsFragmentBinding::bind) {
        it.instrumentDetailsList.adapter = null
    }

    private val args: InstrumentDetailsArgs by navArgs()
    /**
     * The depot id, id and instrument name from the navigation arguments go to the view model
     * factory in this order.
     */
    private val viewModel: InstrumentDetailsViewModel by viewModel {
        parametersOf(args.depotId, args.id, args.instrumentName)
    }
    /**
     * The adapter is a field, so it lives as long as the fragment instance and is reattached to
     * each new view in onViewCreated.
     */
    private val adapter = ListAdapter(
        ListItemAdapterFactory(),
        ::onItemClick,
        ::onItemAction,
        hasStableIds = true
    )

    private fun showOrder(model: AipOrderDataModel) {
        navigate(InstrumentDetailsDirections.toOrder(model))
    }

    private fun onMaintenanceMode() {
        // Any Boolean result under the maintenance key closes the screen, because the callback
        // ignores the delivered value.
        observeNavigationResult<Boolean>(
            R.id.maintenanceRequestKey,
            "maintenance_mode"
        ) { navigateUp() }
    }

    /**
     * A plain tap only acts on link items, and every other item type does nothing.
     */
    private fun onItemClick(item: ListItemModel) = when (item) {
        is ListItemModelLink -> openLink()
        else -> Unit
    }

    /**
     * The item and the action types must both match, and any other pair does nothing. Documents
     * open at once, while orders and links go through the view model.
     */
    private fun onItemAction(item: ListItemModel, action: ListItemAction) = when {
        item is ListItemModelOrder && action is ListItemActionOrder -> viewModel.onOrderClick(action)
        item is ListItemModelDocument && action is ListItemActionDocument -> openDocument(action.url)
        item is ListItemModelLink && action is ListItemActionLink -> viewModel.onLinkClick(action.url)
        else -> Unit
    }

    private fun openLink() {
        // The URL comes from the navigation argument id, not from the tapped item.
        navigation.navigate(
            source = navigationSource,
            url = getString(R.string.webLinkUrl, args.id.toIdentifier().value)
        )
    }

    private fun openDocument(url: String) {
        navigation.navigate(navigationSource, url)
    }

    private fun updateContent(content: InstrumentDetailsViewModel.Content) {
        getToolbar().title = content.title
        adapter.submitList(content.items)
    }

    override fun getToolbar(): Toolbar = binding.instrumentDetailsToolbar

    override fun onViewReady() {
        // Only Success states update the screen, so other content states leave it unchanged.
        viewModel.content().observe(viewLifecycleOwner) {
            when (it) {
                is ViewState.Success -> updateContent(it.value)
                else -> Unit
            }
        }
        viewModel.events().observe(viewLifecycleOwner) {
            // A Document event opens the order screen through showOrder, while OrderNavigation
            // uses navigateDirectly.
            when (it) {
                is InstrumentDetailsViewModel.Event.Error -> showError(it.error)
                is InstrumentDetailsViewModel.Event.OrderNavigation ->
                    navigateDirectly(InstrumentDetailsDirections.orderNavigation(it.model))
                is InstrumentDetailsViewModel.Event.Navigation ->
                    navigate(InstrumentDetailsDirections.navigation(it.url, it.title))
                is InstrumentDetailsViewModel.Event.Document -> showOrder(it.model)
                InstrumentDetailsViewModel.Event.Close -> navigateUp()
                else -> Unit
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.instrumentDetailsList.adapter = adapter
        onMaintenanceMode()
    }
}
