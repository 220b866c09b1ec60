/*
 * Shows the chargeback success screen as a titled Compose view and ends the whole chargeback flow,
 * either through the view's callback or on a back press.
 */
package com.solvevia.banking.chargeback.presentation.success

import resources.CardLossStrings
import res.DestinationIds
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.PaddingValues
import app.base.BaseNavigationFragment
import app.chargeback.ui.ChargebackPartialAmountSuccessView
import app.screen.composeTitledFragmentView
import com.solvevia.banking.uilibrary.compose.util.plus
import ui2.Theme

class ChargebackSuccessFragment : BaseNavigationFragment() {

    /**
     * also runs finishFlow first and then yields true, so a back press leaves the flow and reports
     * itself as handled.
     */
    override fun isBackHandled() = true.also { finishFlow() }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return composeTitledFragmentView(
            context = requireContext(),
            title = getString(CardLossStrings.success_title)
        ) { paddingValues, lazyListState ->
            ChargebackPartialAmountSuccessView(
                paddingValues + PaddingValues(horizontal = Theme.dimens.screenPadding),
                lazyListState,
                ::finishFlow
            )
        }
    }

    // Leaves the chargeback flow by popping its graph (inclusive), however often the reason screen
    // stands on it.
    private fun finishFlow() {
        navigateBackTo(DestinationIds.chargebackNavGraph, true)
    }
}
