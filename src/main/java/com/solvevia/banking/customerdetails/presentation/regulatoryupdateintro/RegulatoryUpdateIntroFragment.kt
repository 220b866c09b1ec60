/*
 * Hosts the intro Compose screen, fed by CustomerDetailsViewModel's state and the necessity from
 * the navigation arguments. A click on Continue only calls viewModel.retry and does not navigate.
 * Navigation waits for the view model's eventFlow. A Continue effect opens the details step, and
 * an Error effect shows the error instead.
 */
package com.solvevia.banking.customerdetails.presentation.regulatoryupdateintro

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.navArgs
import app.banking.support.observeNonNull
import app.base.BaseNavigationFragment
import app.galvirel.RegulatoryUpdateIntroEffect
import app.screen.composeIntoFragment
import com.solvevia.banking.customerdetails.presentation.regulatoryupdatedetails.model.RegulatoryUpdateDetailsStep
import customerdetails.presentation.RegulatoryUpdateIntroFragmentArgs
import customerdetails.presentation.RegulatoryUpdateIntroScreen
import customerdetails.presentation.CustomerDetailsViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The regulatory data update's first screen: continuing waits for the customer's details and
 * then opens the first step with them.
 */
class RegulatoryUpdateIntroFragment : BaseNavigationFragment() {

    /**
     * The necessity read here goes both to the screen and on to the details destination.
     */
    private val args: RegulatoryUpdateIntroFragmentArgs by navArgs()

    private val viewModel: CustomerDetailsViewModel by viewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ComposeView =
        composeIntoFragment {
            // Reading .value during composition recomposes on each new state, and collection
            // pauses while the lifecycle is below STARTED.
            RegulatoryUpdateIntroScreen(
                uiState = viewModel.stateFlow.collectAsStateWithLifecycle().value,
                necessity = args.necessity,
                onContinueClicked = viewModel::retry,
                onToolbarNavigateBack = ::onToolbarNavigateBack,
            )
        }

    override fun onPostViewsReady() {
        // The effect handling is exhaustive over the two effects. The step passed on is always
        // PERSONAL_DETAILS, the first entry, together with the incoming necessity unchanged.
        observeNonNull(viewModel.eventFlow) { effect ->
            when (effect) {
                is RegulatoryUpdateIntroEffect.Continue ->
                    navigate(RegulatoryUpdateIntroDirections.toDetails(RegulatoryUpdateDetailsStep.PERSONAL_DETAILS, args.necessity))
                is RegulatoryUpdateIntroEffect.Error -> showError(effect.cause)
            }
        }
    }
}
