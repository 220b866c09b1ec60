/*
 * Hosts the landline-number editing screen: a Koin view model seeded with the navigation
 * argument's number supplies the toolbar title, and a Compose toolbar view wraps the landline
 * content. Observed view-model state then drives the fragment to close with tracking, navigate, or
 * forward a tracking event type to the tracker.
 */
package com.solvevia.banking.screens.home.profile.settings.changesetting.landline

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.WindowCompat
import androidx.navigation.fragment.navArgs
import com.solvevia.banking.base.ui.BaseFragment
import landlinesettings.ChangeLandlineNumberArgs
import landlinesettings.ChangeLandlineNumberViewModel
import landlinesettings.LandlineComposables
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import tracking.TrackingEvent
import tracking.TrackingEventType
import ui.createToolbarComposeView

class ChangeLandlineNumberFragment : BaseFragment() {
    private val navArgsLazy by navArgs<ChangeLandlineNumberArgs>()
    /**
     * Created on first access, which is the title lookup in onCreateView; only then are the nav
     * arguments read and their number handed to the view model's constructor through Koin.
     */
    override val viewModel by viewModel<ChangeLandlineNumberViewModel> {
        parametersOf(navArgsLazy.number)
    }

    /**
     * Reached only when the view model asks for a Back close; the toolbar's own back arrow calls
     * onToolbarNavigateBack directly and sends no closed event.
     */
    private fun trackCloseAndGoBack() {
        tracker.track(TrackingEvent(TrackingEventType.PROFILE_SETTINGS_CHANGE_LANDLINE_CLOSED))
        onToolbarNavigateBack()
    }

    private fun handleCloseAction(closeAction: ChangeLandlineNumberViewModel.State.CloseAction) {
        when (closeAction) {
            ChangeLandlineNumberViewModel.State.CloseAction.Back -> trackCloseAndGoBack()
            ChangeLandlineNumberViewModel.State.CloseAction.Other -> Unit
        }
    }

    override fun initiatedEvent(): TrackingEvent {
        return TrackingEvent(TrackingEventType.PROFILE_SETTINGS_CHANGE_LANDLINE_INITIATED)
    }

    private fun handleState(state: ChangeLandlineNumberViewModel.State) {
        when (state) {
            is ChangeLandlineNumberViewModel.State.CloseRequested ->
                handleCloseAction(state.action)
            is ChangeLandlineNumberViewModel.State.Navigate ->
                navigateToDestination(state.destination, true)
            is ChangeLandlineNumberViewModel.State.Track ->
                tracker.track(TrackingEvent(state.event))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Turns off system-window fitting so the Compose content can draw edge to edge; skipped
        // when the fragment has no activity.
        activity?.window?.let {
            WindowCompat.setDecorFitsSystemWindows(it, false)
        }
        val toolbarTitle = getString(viewModel.toolbarTitleResId)
        val toolbar = createToolbarComposeView(
            requireContext(),
            toolbarTitle,
            onNavigateBack = ::onToolbarNavigateBack,
            content = LandlineComposables.content
        )

        return toolbar
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with the view lifecycle drops the observer when the view is destroyed, and a
        // recreated view registers again.
        viewModel.state.observe(viewLifecycleOwner, ::handleState)
    }
}
