/*
 * Hosts the landline-change Compose screen in a fragment and turns the view model's one-off
 * effects into navigation. The generated nav args supply changePhoneArguments, which Koin passes
 * in as a parameter when it builds the view model. Once views are ready, the fragment observes the
 * effect stream and the mfaBlocked flag on the view lifecycle. An effect either stores a success
 * result on an earlier back-stack entry and goes back, routes to settings, or shows an error. The
 * toolbar back action and the settings route both send OnCancel to the view model before
 * navigating back.
 */
package com.solvevia.banking.customerdetails.presentation.changelandline

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.banking.support.observeNonNull
import app.base.BaseNavigationFragment
import app.landline.ChangeLandlineNumberFragmentArgs
import app.profile.tracking.ProfileTracker
import app.profile.tracking.ProfileTrackingKey
import app.screen.composeIntoFragment
import com.solvevia.banking.api.selfservice.domain.ProcessStatus
import com.solvevia.banking.customerdetails.domain.PhoneChangeApiResult
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import resources2.ViewIds

class ChangeLandlineNumberFragment : BaseNavigationFragment() {

    /**
     * Despite its name this holds nav arguments, not a view model; its changePhoneArguments are
     * read when viewModel is first accessed, so the arguments must be present by then.
     */
    private val sharedViewModel: ChangeLandlineNumberFragmentArgs by navArgs()
    private val tracker: ProfileTracker by inject()
    val viewModel: ChangeLandlineNumberViewModel by viewModel {
        parametersOf(sharedViewModel.changePhoneArguments)
    }

    override fun initViews() {
        tracker.track(ProfileTrackingKey.phoneChangeLandlineInitiated)
    }

    override fun onPostViewsReady() {
        observeEvents()
        observeMfaBlocked()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ComposeView = composeIntoFragment {
        ChangeLandlineNumberScreen(
            viewModel = viewModel,
            onToolbarNavigateBack = ::onSettingsSelected
        )
    }

    private fun observeEvents() {
        // Observing with viewLifecycleOwner stops delivery once the view is destroyed, so effects
        // are never handled against a dead view.
        viewModel.effect.observe(viewLifecycleOwner, ::handleEffect)
    }

    private fun observeMfaBlocked() {
        // Every true value triggers navigation to the initial route, not just the first one.
        observeNonNull(viewModel.mfaBlocked) { isBlocked ->
            if (isBlocked) navigateToInitialRoute()
        }
    }

    private fun handleEffect(effect: ChangeLandlineNumberViewModel.ViewEffect) {
        when (effect) {
            is ChangeLandlineNumberViewModel.ViewEffect.Success -> {
                // The result is stored on the phoneChangeResultDestination entry's saved state
                // under "PHONE_NUMBER_CHANGED" before popping, so that screen can read it on
                // return. getBackStackEntry throws if that destination is not on the back stack.
                findNavController()
                    .getBackStackEntry(ViewIds.phoneChangeResultDestination)
                    .savedStateHandle["PHONE_NUMBER_CHANGED"] = PhoneChangeApiResult(
                    false,
                    ProcessStatus.SUCCESSFUL
                )
                onToolbarNavigateBack()
            }
            is ChangeLandlineNumberViewModel.ViewEffect.OnNavigate -> handleAction(effect.navDestination)
            is ChangeLandlineNumberViewModel.ViewEffect.OnShowError -> showError(effect.throwable)
        }
    }

    private fun handleAction(action: ChangeLandlineNumberViewModel.ViewEffect.NavDestination) {
        when (action) {
            ChangeLandlineNumberViewModel.ViewEffect.NavDestination.TO_SETTINGS -> onSettingsSelected()
        }
    }

    private fun onSettingsSelected() {
        // OnCancel reaches the view model before the back navigation runs; the same path serves
        // both the toolbar back and the TO_SETTINGS effect.
        viewModel.handleEvent(ChangeLandlineNumberViewModel.ViewEvent.OnCancel)
        onToolbarNavigateBack()
    }

    private fun navigateToInitialRoute() {
        // The route carries no arguments, so the change-landline destination starts again from its
        // defaults.
        navigateTo(ChangeLandlineNavigation.createRoute())
    }
}
