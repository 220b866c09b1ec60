/*
 * Shows the chargeback legal screen as a Compose view inside a toolbar fragment. The flow state
 * and data, collected from the inherited view model, seed a separate legal view model that holds
 * the checkable items and the selected count. Checking an item is passed to that view model.
 * Continue navigates on only when refreshSelection returns true. Once the view exists, the flow is
 * told it is on the legal step.
 */
package com.solvevia.banking.chargeback.presentation.legal

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import chargeback.ui.yesno.DatePickerFragment
import com.solvevia.banking.chargeback.R
import com.solvevia.banking.uilibrary.compose.util.plus
import chargeback.flow.ChargebackFlowData
import chargeback.presentation.legal.ChargebackLegalView
import chargeback.presentation.legal.ChargebackLegalViewModel
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.parametersOf
import app.screen.composeToolbarFragmentView
import ui2.Theme

class ChargebackLegalFragment : DatePickerFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return composeToolbarFragmentView(
            context = requireContext(),
            title = getString(R.string.chargeback_legal_info_screen_title),
            onNavigationClick = ::onToolbarNavigateBack,
        ) { contentPadding, scrollState ->
            val state by viewModel.stateFlow.collectAsState()
            // Up to here, viewModel is the inherited one; the local value declared below shadows
            // it for the rest of the block.
            val flowData by viewModel.flowData.collectAsState()
            // Flow state and data are passed as creation parameters of the legal view model
            val viewModel = koinViewModel<ChargebackLegalViewModel>(parameters = {
                parametersOf(state, flowData)
            })
            // The padding from the toolbar container gets extra horizontal theme spacing, and the
            // items, count and callbacks all use the local legal view model.
            ChargebackLegalView(
                contentPadding = contentPadding + PaddingValues(horizontal = Theme.dimens.s),
                listState = scrollState,
                legalItems = viewModel.items,
                selectedCount = viewModel.selectedCount.value,
                onContinueClicked = {
                    if (viewModel.refreshSelection()) navigateTo(ChargebackLegalScreenFactory.createScreen())
                },
                onItemChecked = { position, item, isSelected ->
                    viewModel.setItemSelected(position, item, isSelected)
                },
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.goToStep(ChargebackFlowData.FlowScreen.LEGAL_SCREEN)
    }
}
