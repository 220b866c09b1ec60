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
import ui2.hideKeyboard

internal class ChangeEmailFragment : BaseNavigationFragment() {

    private val args: ChangeEmailFragmentArgs by navArgs()
    /**
     * Created lazily on first access, so the navigation arguments are read only then and handed to
     * the view model as parameters.
     */
    val sharedViewModel: CardConfigurationViewModel by viewModel {
        parametersOf(args.changeEmailArguments)
    }
    private val tracker: ProfileTracker by inject()

    override fun initViews() {
        tracker.track(ProfileTrackingKey.OPEN_UPDATE_EMAIL)
    }

    override fun onPostViewsReady() {
        // Bound to the view lifecycle so the observer is dropped when the view is destroyed.
        sharedViewModel.viewState.observe(viewLifecycleOwner) { handleViewState(it) }
        // Only a true flag navigates. False is ignored, so a failed refresh keeps the user on this
        // screen.
        observeNonNull(sharedViewModel.onRefreshSettingsObservable) { handleSuccessFlag(it) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): ComposeView {
        return this.composeIntoFragment {
            ChangeEmail(
                viewModel = sharedViewModel,
                onClose = ::navigateBackToSettings,
            )
        }
    }

    private fun navigateBackToSettings() {
        tracker.track(ProfileTrackingKey.GO_BACK_UPDATE_EMAIL)
        navigateBack()
    }

    private fun handleViewState(viewState: CardConfigurationViewState) {
        when (viewState) {
            is CardConfigurationViewState.Navigate -> handleNavigation(viewState.navTo)
            is CardConfigurationViewState.ShowError -> {
                showErrorDialog(viewState.messageRes)
            }
        }
    }

    private fun handleNavigation(navDestination: CardConfigurationViewState.NavDestination) {
        activity?.currentFocus?.let { v -> hideKeyboard(v) } // hides the keyboard before navigating
        when (navDestination) {
            // Reaching settings this way pops the back stack and is tracked as going back, while a
            // successful refresh reaches settings through a navigation action instead.
            CardConfigurationViewState.NavDestination.TO_SETTINGS -> navigateBackToSettings()
            CardConfigurationViewState.NavDestination.TO_EMAIL_SUCCESS -> navigateToEmailSuccess()
        }
    }
    private fun handleSuccessFlag(isSuccessFul: Boolean) {
        if (isSuccessFul) navigateToSettings()
    }

    private fun navigateToSettings() {
        navigateToFragment(ChangeEmailDestinations.settingsDestination())
    }

    private fun navigateToEmailSuccess() {
        navigateToFragment(ChangeEmailDestinations.emailSuccessDestination())
    }
}
