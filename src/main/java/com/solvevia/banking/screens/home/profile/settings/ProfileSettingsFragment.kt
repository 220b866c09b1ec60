/*
 * Shows the profile settings screen as a Compose view with a back-navigating toolbar, and acts on
 * the one-off events its view model emits. onViewCreated collects those events and sends errors to
 * handleError and user actions to handleAction. Edit actions navigate to an email, mobile-phone or
 * phone edit destination, depending on the setting's data type. Web actions resolve a string
 * resource to a URL, record a tracking event, then open the link.
 */
package com.solvevia.banking.screens.home.profile.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.solvevia.banking.base.ui.BaseFragment
import com.solvevia.banking.R
import com.solvevia.banking.screens.home.profile.settings.model.ProfileSettingItem
import com.solvevia.banking.screens.home.profile.settings.model.SettingTypeData
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import profilesettings.ProfileSettingsFragmentDirections
import profilesettings.ProfileSettingsScreen
import profilesettings.ProfileSettingsViewModel
import tracking.TrackingEvent
import tracking.TrackingEventType
import ui.createComposeView

class ProfileSettingsFragment : BaseFragment() {

    /**
     * Resolved lazily through Koin and scoped to this fragment, so it survives configuration
     * changes.
     */
    override val viewModel: ProfileSettingsViewModel by viewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return createComposeView(
            title = getString(R.string.profile_settings_title),
            context = requireContext(),
            onNavigateBack = ::onToolbarNavigateBack,
            content = { ProfileSettingsScreen() },
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and restarts on return, so no
            // event is handled while the screen is stopped.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // collectLatest cancels an unfinished handler for an older event once a newer one
                // arrives.
                viewModel.events.collectLatest {
                    when (it) {
                        is ProfileSettingsViewModel.Event.Error -> handleError(it.throwable, true)
                        is ProfileSettingsViewModel.Event.HandleAction -> handleAction(it.action)
                    }
                }
            }
        }
    }

    private fun handleAction(action: ProfileSettingItem.Action) {
        when (action) {
            is ProfileSettingItem.Action.OnEdit -> openContactIntent(action.settingTypeData)
            is ProfileSettingItem.Action.OnWeb -> openUrl(getString(action.externalUrlResId))
        }
    }

    private fun openUrl(url: String) {
        // Every web link records the same event type, whichever URL the action carried.
        tracker.track(TrackingEvent(TrackingEventType.PROFILE_SETTINGS_BANKING_LINK_CLICKED))
        openWebLink(url)
    }

    private fun openContactIntent(data: SettingTypeData) {
        when (data) {
            is SettingTypeData.Email -> navigate(ProfileSettingsFragmentDirections.actionToEditEmail(data))
            is SettingTypeData.Phone -> navigate(
                when (data.isMobileNumber) {
                    // Both destinations receive the same Phone data; only isMobileNumber chooses
                    // between them.
                    true -> ProfileSettingsFragmentDirections.actionToEditMobilePhone(data)
                    false -> ProfileSettingsFragmentDirections.actionToEditPhone(data)
                }
            )
        }
    }

    override fun screenViewEvent(): TrackingEvent = TrackingEvent(TrackingEventType.PROFILE_SETTINGS_VIEWED)
}
