/*
 * Hosts the screen for changing an email setting, built from navigation arguments and a content
 * view with a title and a close action. The view model is created with parameters taken from those
 * arguments. It emits events that the fragment turns into navigation, an error message or an
 * "edited" analytics event. The keyboard is hidden before any navigation. Both the close button
 * and the settings target end in the same routine, which tracks a "closed" event and then goes
 * back.
 */
package com.solvevia.banking.screens.home.profile.settings.changesetting.email

import analytics.AnalyticsEvent
import analytics.AnalyticsEventName.PROFILE_SETTINGS_EMAIL_CLOSED
import analytics.AnalyticsEventName.PROFILE_SETTINGS_EMAIL_EDITED
import analytics.AnalyticsEventName.PROFILE_SETTINGS_EMAIL_INITIATED
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.os.Bundle
import androidx.core.view.WindowCompat
import androidx.navigation.fragment.navArgs
import com.solvevia.banking.base.ui.BaseFragment
import com.solvevia.banking.base.util.createContentView
import com.solvevia.banking.base.util.hideKeyboard
import com.solvevia.banking.screens.home.profile.settings.changesetting.email.ChangeEmailSettingViewModel.Event.NavigationTarget.TO_EMAIL_SUCCESS
import com.solvevia.banking.screens.home.profile.settings.changesetting.email.ChangeEmailSettingViewModel.Event.NavigationTarget.TO_SETTINGS
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class ChangeEmailSettingFragment : BaseFragment() {

    private val args: ChangeEmailSettingArgs by navArgs()
    /**
     * The view model is built lazily, so the navigation arguments are read only when the view
     * model is first used. They reach it as a Koin parameter.
     */
    override val viewModel: ChangeEmailSettingViewModel by viewModel { parametersOf(args.parameters()) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Let the content draw behind the system bars
        activity?.window?.let { window ->
            WindowCompat.setDecorFitsSystemWindows(window, false)
        }
        // The toolbar title is a string resource id supplied by the view model rather than fixed
        // in this fragment.
        return requireContext().createContentView(
            title = getString(viewModel.toolbarTitleResId),
            onCloseSelected = ::navigateBackToSettings
        ) {
            EmailSettingsContent.create()
        }
    }

    override fun observeViewModel() {
        // Observing with the view's lifecycle owner stops delivery when the view is destroyed. It
        // also keeps a recreated view from adding a second observer.
        viewModel.events.observe(viewLifecycleOwner) { event ->
            when (event) {
                is ChangeEmailSettingViewModel.Event.Navigate -> handleNavigationTarget(event.target)
                is ChangeEmailSettingViewModel.Event.Error -> showError(event.message)
                ChangeEmailSettingViewModel.Event.EmailEdited -> analytics.track(
                    AnalyticsEvent(PROFILE_SETTINGS_EMAIL_EDITED)
                )
            }
        }
    }

    override fun initialAnalyticsEvent() = AnalyticsEvent(PROFILE_SETTINGS_EMAIL_INITIATED)

    private fun handleNavigationTarget(target: ChangeEmailSettingViewModel.Event.NavigationTarget) {
        // Any focused view has its keyboard closed first. If nothing has focus, there is nothing
        // to hide.
        activity?.currentFocus?.let { focusedView ->
            hideKeyboard(focusedView)
        }
        when (target) {
            TO_EMAIL_SUCCESS -> navigateToSuccess()
            TO_SETTINGS -> navigateBackToSettings()
            else -> return
        }
    }

    private fun navigateToSuccess() {
        navigate(EmailSuccessDestination.create())
    }

    /**
     * The close button and the TO_SETTINGS event both end here, so the closed event is tracked
     * either way.
     */
    private fun navigateBackToSettings() {
        analytics.track(AnalyticsEvent(PROFILE_SETTINGS_EMAIL_CLOSED))
        navigateBack()
    }
}
