/*
 * Shows the positions of one account and lets the user move on from them. The account id from the
 * navigation arguments is passed to the view model, and the fragment observes its title, state and
 * error streams. Each state decides which of the list, loading or empty layout is visible, and
 * Success hands its items to the list adapter. The INSTRUMENT_SEARCH toggle picks both the invest
 * button's label and its destination. List taps, the add item, the button and the toolbar menu all
 * end in navigate calls, tracked except on the toggled-on invest path.
 */
package com.solvevia.banking.broker.presentation.positionoverview

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.navigation.fragment.navArgs
import com.solvevia.banking.base.ui.BaseFragment
import broker.R
import app.banking.support.viewBinding
import com.solvevia.banking.uilibrary.ui.ChipTextView
import components.InvestButton
import composeview.setThemedContent
import databinding.PositionOverviewFragmentBinding
import featuretoggle.Feature.INSTRUMENT_SEARCH
import featuretoggle.FeatureToggles
import itemfactory.PositionItemFactory
import items.AddPositionItem
import items.PositionItem
import listadapter.ListAdapter
import listadapter.ListItemModel
import listadapter.ListItemViewHolder
import livedata.observe
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import positions.PositionOverviewFragmentArgs
import positions.PositionOverviewFragmentDirections
import positions.PositionOverviewViewModel
import positions.ViewState
import theme.AppTheme
import tracking.PositionOverviewTracker

/**
 * Displays all positions for the provided {@link PositionOverviewFragmentArgs#accountId}
 */
internal class PositionOverviewFragment : BaseFragment<PositionOverviewViewModel>(R.layout.position_overview_fragment) {

  /**
   * The cleanup callback detaches the adapter from the list. The adapter is a fragment property
   * that lives across view recreations, and onViewCreated attaches it again to each new view.
   */
  private val binding by viewBinding(PositionOverviewFragmentBinding::bind) {
    it.positionList.adapter = null
  }

  private val args by navArgs<PositionOverviewFragmentArgs>()
  private val tracker: PositionOverviewTracker by inject()
  private val featureToggles: FeatureToggles by inject()
  /**
   * The account id is passed to the view model at creation, so the view model is tied to this
   * account.
   */
  override val viewModel: PositionOverviewViewModel by viewModel { parametersOf(args.accountId) }

  /**
   * Clicks from every item go through onItemClick. The factory gets the same toggles the fragment
   * reads.
   */
  private val adapter = ListAdapter<ListItemModel, ListItemViewHolder>(
    factory = PositionItemFactory(featureToggles),
    itemClick = ::onItemClick,
    hasStableIds = true
  )

  override fun getToolbar(): Toolbar = binding.positionOverviewToolbar

  override fun observeViewModel() {
    observe(viewModel.title) { title ->
      binding.positionOverviewToolbar.title = title
    }
    // Error only fills the status texts. Its visibility switch is the same one Empty uses.
    observe(viewModel.state) { state ->
      when (state) {
        is ViewState.Loading -> toggleVisibility(binding.loadingPositionLayout.container)
        // shows only the empty-state layout
        is ViewState.Empty -> toggleVisibility(binding.emptyPositionLayout)
        is ViewState.Error -> showStatusMessage(
          title = state.title,
          chipText = state.chipText,
          chipType = state.type
        )
        is ViewState.Success -> showPositions(state.data)
      }
    }
    observe(viewModel.error) { error ->
      showError(error)
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    binding.positionList.adapter = adapter
    binding.investButtonLayout.container.apply {
      // The composition is disposed with the view tree's lifecycle rather than the fragment's, so
      // it does not outlive the fragment's view.
      setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
      setThemedContent {
        InvestButton(
          text = stringResource(
            id = if (featureToggles.isEnabled(INSTRUMENT_SEARCH)) {
              R.string.invest_search
            } else {
              R.string.invest
            }
          ),
          onClick = ::onInvestButtonClicked,
          modifier = Modifier.padding(horizontal = AppTheme.dimensions.horizontalPadding)
        )
      }
    }
    binding.emptyInfoLayout.title.text = getString(R.string.empty_title)
    binding.emptyInfoLayout.message.text = getString(R.string.empty_message)

    getToolbar().inflateMenu(R.menu.position_overview_menu)
    // Returning true marks the invest action as handled. Any other menu id is left unhandled.
    getToolbar().setOnMenuItemClickListener { item ->
      when (item.itemId) {
        R.id.action_invest -> {
          openInvestFlow()
          true
        }
        else -> false
      }
    }
  }

  private fun onInvestButtonClicked() {
    // With search enabled, the account id goes to the destination and no click is tracked.
    // Otherwise, the search click is tracked and search opens without an account id.
    when {
      featureToggles.isEnabled(INSTRUMENT_SEARCH) ->
        navigate(PositionOverviewFragmentDirections.toVeltaLia(args.accountId))
      else -> {
        tracker.trackSearchClick()
        navigate(PositionOverviewFragmentDirections.toSearch())
      }
    }
  }

  private fun onItemClick(item: ListItemModel) {
    // An add-position item acts like the invest button. Other item types do nothing.
    when (item) {
      is PositionItem -> openPositionDetail(item)
      is AddPositionItem -> onInvestButtonClicked()
    }
  }

  private fun openPositionDetail(item: PositionItem) {
    tracker.trackPositionClick()
    navigate(PositionOverviewFragmentDirections.toPositionDetail(args.accountId, item.id))
  }

  private fun openInvestFlow() {
    tracker.trackInvestClick()
    navigate(PositionOverviewFragmentDirections.toInvest(args.accountId))
  }

  /**
   * First hides the list, loading and empty layouts plus the given views, then shows only the
   * given views. For example, toggleVisibility(positionList) leaves loading and empty hidden and
   * the list visible.
   */
  private fun toggleVisibility(vararg views: View) {
    (listOf(
      binding.positionList,
      binding.loadingPositionLayout.container,
      binding.emptyPositionLayout
    ) + views).forEach { it.visibility = View.GONE }
    views.forEach { it.visibility = View.VISIBLE }
  }

  /**
   * Fills the status title and chip from the error state, then shows the empty-state layout.
   */
  private fun showStatusMessage(title: String, chipText: String, chipType: ChipTextView.Type) {
    binding.statusLayout.title.text = title
    binding.statusLayout.chip.setType(chipType)
    binding.statusLayout.chip.text = chipText
    toggleVisibility(binding.emptyPositionLayout)
  }

  private fun showPositions(list: List<ListItemModel>) {
    // Makes the list visible before handing it the new items.
    toggleVisibility(binding.positionList)
    adapter.submitList(list)
  }
}
