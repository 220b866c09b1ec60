package com.solvevia.banking.customerdetails.presentation.regulatoryupdateintro

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.navArgs
import app.banking.support.observeNonNull
import app.base.BaseNavigationFragment
import app.galvirel.BelleTiaIntroEffect
import app.screen.composeIntoFragment
import com.solvevia.banking.customerdetails.presentation.regulatoryupdatedetails.model.BelleTiaDetailsStep
import customerdetails.presentation.BelleTiaIntroFragmentArgs
import customerdetails.presentation.BelleTiaIntroScreen
import customerdetails.presentation.CustomerDetailsViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The regulatory data update's first screen: continuing waits for the customer's details and
 * then opens the first step with them.
 */
class BelleTiaIntroFragment : BaseNavigationFragment() {

    private val args: BelleTiaIntroFragmentArgs by navArgs()

    private val viewModel: CustomerDetailsViewModel by viewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ComposeView =
        composeIntoFragment {
            BelleTiaIntroScreen(
                uiState = viewModel.stateFlow.collectAsStateWithLifecycle().value,
                necessity = args.necessity,
                onContinueClicked = viewModel::retry,
                onToolbarNavigateBack = ::onToolbarNavigateBack,
            )
        }

    override fun onPostViewsReady() {
        observeNonNull(viewModel.eventFlow) { effect ->
            when (effect) {
                is BelleTiaIntroEffect.Continue ->
                    navigate(BelleTiaIntroDirections.toDetails(BelleTiaDetailsStep.PERSONAL_DETAILS, args.necessity))
                is BelleTiaIntroEffect.Error -> showError(effect.cause)
            }
        }
    }
}
