/*
 * Hosts the change-email Compose screen inside a fragment and turns view model output into
 * navigation. Koin builds the view model from the fragment's navigation arguments. The fragment
 * listens to two streams: one-off effects that either navigate or show an error, and a non-null
 * flag that opens customer details when it is true. Leaving by the toolbar or by a TO_SETTINGS
 * effect records a close event and pops the back stack. The success and flag paths instead
 * navigate forward with actions from ChangeEmailDestinations.
 */
package com.solvevia.banking.customerdetails.presentation.changeemail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.navigation.fragment.navArgs
import app.base.BaseNavigationFragment
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.screen.composeIntoFragment
import settings.email.ChangeEmailFragmentArgs
import app.banking.support.observeNonNull
import app.profile.tracking.ProfileTracker
import app.profile.tracking.ProfileTrackingKey
import ui.widget.hideKeyboard

internal class ChangeEmailFragment : BaseNavigationFragment() {

    private val args: ChangeEmailFragmentArgs by navArgs()
    /**
     * Created lazily, so the navigation arguments are read on first access, and navArgs throws if
     * the fragment has no arguments bundle.
     */
    val sharedViewModel: ChangeEmailViewModel by viewModel {
        parametersOf(args.changeEmailArguments)
    }
    private val tracker: ProfileTracker by inject()

    override fun initViews() {
        tracker.track(ProfileTrackingKey.emailInitiated)
    }

    override fun onPostViewsReady() {
        // Observing with the view lifecycle owner stops delivery once the view is destroyed.
        sharedViewModel.effects.observe(viewLifecycleOwner) { handleViewState(it) }
        observeNonNull(sharedViewModel.mfaBlocked) { handleSuccessFlag(it) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): ComposeView {
        return this.composeIntoFragment {
            ChangeEmailScreen(
                viewModel = sharedViewModel,
                onToolbarNavigateBack = ::navigateBackToSettings,
            )
        }
    }

    /**
     * Tracks the close event before popping, so both the toolbar back arrow and the TO_SETTINGS
     * effect are counted.
     */
    private fun navigateBackToSettings() {
        tracker.track(ProfileTrackingKey.emailClosed)
        navigateBack()
    }

    private fun handleViewState(viewState: ChangeEmailViewModel.ViewEffect) {
        when (viewState) {
            is ChangeEmailViewModel.ViewEffect.OnNavigate -> handleNavigation(viewState.navDestination)
            is ChangeEmailViewModel.ViewEffect.OnShowError -> {
                showError(viewState.throwable)
            }
        }
    }

    private fun handleNavigation(navDestination: ChangeEmailViewModel.ViewEffect.NavDestination) {
        activity?.currentFocus?.let { v -> v.hideKeyboard() } // hides the keyboard before navigating
        when (navDestination) {
            ChangeEmailViewModel.ViewEffect.NavDestination.TO_SETTINGS -> navigateBackToSettings()
            ChangeEmailViewModel.ViewEffect.NavDestination.TO_EMAIL_SUCCESS -> navigateToEmailSuccess()
        }
    }
    private fun handleSuccessFlag(isSuccessFul: Boolean) {
        if (isSuccessFul) navigateToSettings()
    }

    private fun navigateToSettings() {
        navigate(ChangeEmailDestinations.settingsDestination())
    }

    private fun navigateToEmailSuccess() {
        navigate(ChangeEmailDestinations.emailSuccessDestination())
    }
}
