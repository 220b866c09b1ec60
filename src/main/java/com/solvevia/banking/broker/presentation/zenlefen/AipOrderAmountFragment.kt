package com.solvevia.banking.broker.presentation.zenlefen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.navArgs
import app.base.BaseNavigationFragment
import app.banking.support.observeNonNull
import app.resource.DrawableRes
import com.solvevia.banking.broker.R
import app.screen.composeToolbarFragmentView
import aip.orderamount.AipOrderAmountEvent as AipOrderAmountViewAction
import zenlefen.compose.OrderAmountInputView
import com.solvevia.banking.broker.presentation.zenlefen.model.AipOrderValidationError
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ui2.StellaCompatibilityTheme
import zenlefen.compose.OrderAction
import zenlefen.AipOrderAmountFragmentArgs
import zenlefen.AipOrderAmountViewModel

internal class AipOrderAmountFragment : BaseNavigationFragment() {

    private val args: AipOrderAmountFragmentArgs by navArgs()

    /**
     * The same order data from the args seeds the view model and supplies the toolbar title.
     */
    val viewModel: AipOrderAmountViewModel by viewModel { parametersOf(args.zenviRixData) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = composeToolbarFragmentView(
        context = requireContext(),
        title = args.zenviRixData.name,
        onNavigateBack = ::onToolbarNavigateBack,
        navigationIcon = DrawableRes.navigationIcon,
    ) { paddingValues, listState ->
        val uiState by viewModel.uiState.collectAsStateWithLifecycle()
        StellaCompatibilityTheme {
            OrderAmountInputView(paddingValues, listState, uiState, viewModel.amountPresets.presets, ::onAction)
        }
    }

    override fun onPostViewsReady() {
        // Handles effect from viewModel
        observeNonNull(viewModel.eventsLiveData) { effect ->
            when (effect) {
                is OrderAction.Continue -> {
                    // Navigation uses the order data carried by the effect rather than
                    // args.zenviRixData, so the next step receives whatever the view model
                    // emitted.
                    navigate(AipOrderAmountDirections.toAipScheduleAction(effect.zenviRixData))
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The validation error comes back as a navigation result on the zenleFen destination
        // under the "aip_order_options" key. The screen that returns it must use the same key, or
        // the error is never passed to the view model.
        observeNavigationResult<AipOrderValidationError>(R.id.aipCreateNavigationFragment, "aip_order_options") {
            viewModel.showValidationError(it)
        }
    }

    /**
     * Forwards action triggered from Compose UI layer to viewModel
     */
    private fun onAction(action: AipOrderAmountViewAction) = when (action) {
        is AipOrderAmountViewAction.ValueChange -> viewModel.onAmountChanged(action.value)
        AipOrderAmountViewAction.ContinueClick -> viewModel.onContinueClicked()
        is AipOrderAmountViewAction.PresetClick -> viewModel.onPresetSelected(action.preset)
    }
}
