/*
 * Hosts the Compose MFA verification screen in a fragment and turns each VerificationEvent the
 * screen emits into either a navigation step or an error exit. The screen gets the Koin-supplied
 * view model and reports its events to onActionHandler. That handler sorts them by type into small
 * navigate helpers, which build their directions through VerificationNavigationActions. Errors
 * skip navigation and go to the injected UserManager's logoutWithNavigation instead.
 */
package com.solvevia.banking.onboarding.screens.lorlalix

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import app.base.BaseNavigationFragment
import com.solvevia.banking.base.navigation.NavigationSource
import lorlalix.MfaVerificationScreen
import lorlalix.MfaVerificationViewModel
import phone.verification.VerificationEvent as OnboardingVerificationAction
import phone.verification.VerificationEvent.OnError
import phone.verification.VerificationEvent.OnMissingPhoneNumber
import phone.verification.VerificationEvent.OnSuccess
import phone.verification.VerificationEvent.OnUpdateMobileNumber
import phone.verification.VerificationEvent.OnUserBlocked
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.threeten.bp.ZonedDateTime as n_2
import app.screen.composeIntoFragment
import security.storage.UserManager

class MfaVerificationFragment : BaseNavigationFragment() {

    private val errorHandler: UserManager by inject()

    val viewModel: MfaVerificationViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): ComposeView = composeIntoFragment {
        MfaVerificationScreen(
            viewModel = viewModel,
            onAction = ::onActionHandler,
            onBackNavigation = ::onToolbarNavigateBack,
        )
    }

    private fun onActionHandler(action: OnboardingVerificationAction) {
        // The when covers all five event types. Only a success branches again: for example,
        // isPasswordChangeRequired = true leads to changePasswordAction with fromOnboarding at its
        // default of true, and false leads to the plain verification action.
        when (action) {
            is OnSuccess -> handlePasswordChangeRequired(action.isPasswordChangeRequired)
            is OnUserBlocked -> navigateToVerificationBlocked(action.phoneNumber, action.until)
            is OnMissingPhoneNumber -> navigateToFallback()
            is OnUpdateMobileNumber -> navigateToSuccess()
            is OnError -> showError(action.cause)
        }
    }

    private fun showError(error: Throwable) {
        // requireContext throws IllegalStateException if the fragment is no longer attached. The
        // cast below also throws if the activity is null or does not implement NavigationSource.
        val context = requireContext()
        // The hosting activity is expected to act as the navigation source
        val navigationSource = activity as NavigationSource
        errorHandler.logoutWithNavigation(context, navigationSource, error)
    }

    private fun handlePasswordChangeRequired(isPasswordChangeRequired: Boolean) {
        if (isPasswordChangeRequired) {
            navigateToChangePassword()
        } else {
            navigateToVerification()
        }
    }

    private fun navigateToVerification() {
        navigate(VerificationNavigationActions.verificationAction())
    }

    private fun navigateToFallback() {
        navigate(VerificationNavigationActions.fallbackAction())
    }

    private fun navigateToSuccess() {
        navigate(VerificationNavigationActions.successAction())
    }

    /**
     * The n_2 end time is turned into epoch milliseconds through its Instant, so the offset makes
     * no difference. For example, one minute after the epoch in UTC becomes 60000.
     */
    private fun navigateToVerificationBlocked(phoneNumber: String, until: n_2) {
        // The block end is passed as epoch milliseconds, as the blocked screen's countdown reads it.
        navigate(VerificationNavigationActions.verificationBlockedAction(phoneNumber, until.toInstant().toEpochMilli()))
    }

    private fun navigateToChangePassword() {
        navigate(VerificationNavigationActions.changePasswordAction())
    }
}
