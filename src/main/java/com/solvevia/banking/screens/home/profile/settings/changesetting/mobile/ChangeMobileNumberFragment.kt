/*
 * Hosts the mobile-number editing screen, set up like the landline one but driven by a flow of
 * one-off events rather than observed state. The nav argument's number both seeds the Koin view
 * model and, through isSmsLegiNumber(), picks which of two families of tracking event types,
 * SMSTANLEGI or MOBILE, is sent for initiated, edited and closed. Once the view exists, the
 * fragment notifies the view model and then collects its events while started, routing navigation
 * forward or back and recording edits.
 */
package com.solvevia.banking.screens.home.profile.settings.changesetting.mobile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.WindowCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import com.solvevia.banking.base.ui.BaseFragment
import kotlinx.coroutines.flow.collectLatest
import mobilesettings.ChangeMobileNumberArgs
import mobilesettings.ChangeMobileNumberDirections
import mobilesettings.ChangeMobileNumberViewModel
import mobilesettings.MobileComposables
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import tracking.TrackingEvent
import tracking.TrackingEventType
import ui.createToolbarComposeView

class ChangeMobileNumberFragment : BaseFragment() {
    private val navArgsLazy by navArgs<ChangeMobileNumberArgs>()

    val viewModel by viewModel<ChangeMobileNumberViewModel> {
        parametersOf(navArgsLazy.number)
    }

    private fun trackCloseAndGoBack() {
        // Same number check as initiatedEvent, so the closed event belongs to the same family as
        // the initiated one.
        if (navArgsLazy.number.isSmsLegiNumber()) {
            tracker.track(TrackingEvent(TrackingEventType.PROFILE_SETTINGS_CHANGE_SMSTANLEGI_CLOSED))
        } else {
            tracker.track(TrackingEvent(TrackingEventType.PROFILE_SETTINGS_CHANGE_MOBILE_CLOSED))
        }
        onToolbarNavigateBack()
    }

    private fun handleState(state: ChangeMobileNumberViewModel.Event.Navigation) {
        when (state) {
            is ChangeMobileNumberViewModel.Event.Navigation.Next -> {
                // Next carries no data used here; the destination is always the generated
                // actionNext direction.
                val direction = ChangeMobileNumberDirections.actionNext()
                navigateTo(direction)
            }
            ChangeMobileNumberViewModel.Event.Navigation.Close -> {
                trackCloseAndGoBack()
            }

            ChangeMobileNumberViewModel.Event.Navigation.Other -> return
        }
    }

    override fun initiatedEvent(): TrackingEvent {
        return if (navArgsLazy.number.isSmsLegiNumber()) {
            TrackingEvent(TrackingEventType.PROFILE_SETTINGS_CHANGE_SMSTANLEGI_INITIATED)
        } else {
            TrackingEvent(TrackingEventType.PROFILE_SETTINGS_CHANGE_MOBILE_INITIATED)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        activity?.window?.let {
            WindowCompat.setDecorFitsSystemWindows(it, false)
        }
        val toolbarTitle = getString(viewModel.toolbarTitleResId)
        val toolbar = createToolbarComposeView(
            requireContext(),
            toolbarTitle,
            onNavigateBack = ::onToolbarNavigateBack,
            content = MobileComposables.content
        )

        return toolbar
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on every view creation, including after the view is recreated.
        viewModel.onViewCreated()

        // launchWhenStarted suspends collection while the view is below STARTED and cancels it
        // when the view is destroyed; collectLatest cancels an unfinished handler when a newer
        // event arrives, though each handler here finishes without suspending.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.events.collectLatest { event ->
                when (event) {
                    is ChangeMobileNumberViewModel.Event.Navigate -> handleState(event.navigation)
                    ChangeMobileNumberViewModel.Event.Edited -> {
                        if (navArgsLazy.number.isSmsLegiNumber()) {
                            tracker.track(TrackingEvent(TrackingEventType.PROFILE_SETTINGS_CHANGE_SMSTANLEGI_EDITED))
                        } else {
                            tracker.track(TrackingEvent(TrackingEventType.PROFILE_SETTINGS_CHANGE_MOBILE_EDITED))
                        }
                    }
                }
            }
        }
    }
}
