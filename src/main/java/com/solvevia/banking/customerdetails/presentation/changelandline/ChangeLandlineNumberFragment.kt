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

    private val sharedViewModel: ChangeLandlineNumberFragmentArgs by navArgs()
    private val tracker: ProfileTracker by inject()
    /**
     * The view model gets changePhoneArguments from the navigation arguments, passed in as a Koin
     * parameter.
     */
    override val viewModel: ChangeLandlineNumberViewModel by viewModel {
        parametersOf(sharedViewModel.changePhoneArguments)
    }

    override fun initViews() {
        tracker.track(ProfileTrackingKey.CALL_CHANGE_LANDLINE_SCREEN)
    }

    override fun onPostViewsReady() {
        // Observers attach only after the views exist, so their callbacks can navigate.
        observeEvents()
        observeLoading()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ComposeView = composeIntoFragment {
        ChangeLandlineNumberScreen(
            onNavigateBack = ::onToolbarNavigateBack
        )
    }

    private fun observeEvents() {
        // Bound to viewLifecycleOwner, so effects stop arriving once the view is destroyed.
        viewModel.effects.observe(viewLifecycleOwner, ::handleEffect)
    }

    private fun observeLoading() {
        // Every true loading value triggers navigation to the initial route, not just the first
        // one.
        observeNonNull(viewModel.isLoading) { isLoading ->
            if (isLoading) navigateToInitialRoute()
        }
    }

    private fun handleEffect(effect: ChangeLandlineNumberViewModel.Effect) {
        when (effect) {
            is ChangeLandlineNumberViewModel.Effect.PhoneChanged -> {
                // The result is stored on the phoneResultDestination entry's saved state under
                // "PHONE_NUMBER_CHANGED" before popping, so that screen can read it on return.
                // getBackStackEntry throws if that destination is not on the back stack.
                findNavController()
                    .getBackStackEntry(ViewIds.phoneResultDestination)
                    .savedStateHandle["PHONE_NUMBER_CHANGED"] = PhoneChangeApiResult(
                    false,
                    ProcessStatus.SUCCESSFUL
                )
                // Navigate back only after the result has been written.
                onToolbarNavigateBack()
            }
            is ChangeLandlineNumberViewModel.Effect.ActionRequested -> handleAction(effect.action)
            is ChangeLandlineNumberViewModel.Effect.ShowError -> toast(effect.message)
        }
    }

    private fun handleAction(action: ChangeLandlineNumberViewModel.Effect.Action) {
        when (action) {
            ChangeLandlineNumberViewModel.Effect.Action.TO_SETTINGS -> onSettingsSelected()
        }
    }

    private fun onSettingsSelected() {
        // Tracked before leaving, while the fragment is still attached.
        tracker.track(ProfileTrackingKey.CALL_CHANGE_LANDLINE_SETTINGS)
        onToolbarNavigateBack()
    }

    private fun navigateToInitialRoute() {
        navigateTo(ChangeLandlineNavigation.createRoute())
    }
}
