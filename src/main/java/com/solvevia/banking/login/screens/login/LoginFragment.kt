/*
 * Hosts the Compose login screen and turns each action it reports into navigation, an error
 * message or an external link. LoginScreen receives loginViewModel and two callbacks, and every
 * LoginAction goes through onActionHandler. That handler sends LoginState2 values to
 * handleOfflineAction and LoginEvent values to handleLoginAction. A successful state reaches
 * handleStartup, which either opens the start destination for a change-password flow or goes home
 * with a deep link target read from the launching activity's intent. onPostViewsReady listens for
 * a Boolean result, and a true value calls completeLogin again.
 */
package com.solvevia.banking.login.screens.login

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.net.toUri
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.base.BaseNavigationFragment
import com.solvevia.banking.base.messages.domain.MaintenanceMessage
import com.solvevia.banking.base.navigation.DeepLinkTarget
import com.solvevia.banking.base.util.error.AppException
import app.login.state.CredentialsLogin as LoginAction
import com.solvevia.banking.login.screens.offline.model.OfflineType
import app.customtabs.CustomTabsLauncher
import login2.LoginEvent
import app.files.copyToTempFile
import login.LoginFragmentArgs
import login.LoginViewModel
import login.LoginScreen
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.threeten.bp.ZonedDateTime
import res.R.id as Ids
import res.R.string as Strings
import app.screen.composeIntoFragment
import security.storage.UserManager
import app.snackbar.AppSnackbar
import login.state.LoginState as LoginState2
import app.text3.Text
import app.text3.resolveString
import ui2.AppTheme

class LoginFragment : BaseNavigationFragment() {

    /**
     * Navigation arguments for this screen; only isChangePasswordFlow is read, in handleStartup.
     */
    private val stateViewModel: LoginFragmentArgs by navArgs()

    private val externalNavigator: CustomTabsLauncher by inject()
    /**
     * The Compose screen and this fragment share this instance, and the fragment calls resetState
     * and completeLogin on it.
     */
    val loginViewModel: LoginViewModel by viewModel()
    /**
     * Used only by handleLoadFailure, to log the user out and navigate with an AppException.
     */
    private val errorHandler: UserManager by inject()

    // Fills the path of the shared file into the Photo Transfer deep link
    private fun buildPhotoTransferTarget(intent: Intent): DeepLinkTarget =
        DeepLinkTarget.PHOTO_TRANSFER.apply {
            val url = getString(id)
            val placeHolder = "{${getString(Strings.photo_transfer_uri_parameter)}}"

            // Replaces the literal "{fileName}" token in the link; with no stream URI, or if
            // copyToTempFile yields null, the token becomes an empty string.
            urlWithParameters = url.replace(
                placeHolder,
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // From API 33 the typed overload takes the class; older releases use the
                    // generic form.
                    intent.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)
                } else {
                    intent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)
                }?.let { uri ->
                    uri.copyToTempFile(requireContext())
                } ?: ""
            )
        }

    /**
     * Only ACTION_SEND with a MIME type set counts, so a send intent without a type gets no deep
     * link.
     */
    private val Intent.isShareIntent: Boolean
        get() = action == Intent.ACTION_SEND && type != null

    /**
     * The custom action and the calling package must both match, and callingPackage is null unless
     * the activity was started for a result, which makes this false.
     */
    private val Intent.isGooglePayIntent: Boolean
        get() =
            action == "com.solvevia.banking.a2a" && activity?.callingPackage == "com.google.android.gms"

    private fun navigateWithDeepLink() {
        // If the app was opened by a share intent, pass Photo Transfer on as the deep link target
        val deepLinkTarget: DeepLinkTarget? = activity?.intent?.let { intent ->
            when {
                intent.isShareIntent -> buildPhotoTransferTarget(intent)
                intent.isGooglePayIntent -> DeepLinkTarget.GOOGLE_PAY_TOKEN_ACTIVATION
                else -> null
            }
        }

        // With no activity, or an intent matching neither case, the target is null and the home
        // screen opens without a deep link.
        navigator.redirectToHomeScreen(getNavigationSource(), deepLinkTarget)
    }

    /**
     * Only this error path resets the view model after showing the message; showErrorMessage
     * leaves the state unchanged.
     */
    private fun showErrorAndReset(errorText: Text) = errorText.run {
        showError(resolveString(resources))
        loginViewModel.resetState()
    }

    private fun navigateToServiceUnavailable() {
        navigateTo(directions = LoginScreenDirections.Directions.toDefaultLogin())
    }

    private fun navigateToOfflineRetry() {
        navigateTo(directions = LoginScreenDirections.Directions.toOfflineRetry())
    }

    private fun navigateToSecurityInfo() {
        navigateTo(directions = LoginScreenDirections.Directions.toLoginRetry())
    }

    private fun navigateToLockout(until: ZonedDateTime) {
        // The lockout end is passed on as epoch milliseconds, as the forgot PIN screen reads it.
        navigateTo(directions = LoginScreenDirections.Directions.toForgotPin(until.toInstant().toEpochMilli()))
    }

    private fun navigateToTerms() {
        navigateTo(Ids.termsFragment)
    }

    private fun navigateToOffline(offlineType: OfflineType) {
        navigateTo(directions = LoginScreenDirections.Directions.toOffline(offlineType))
    }

    private fun onMaintenanceModeEnabled(maintenanceMessage: MaintenanceMessage) {
        navigateTo(directions = LoginScreenDirections.Directions.toMaintenanceMode(maintenanceMessage))
    }

    private fun finishIfNoBackStack() {
        // The activity finishes only when nothing is left to pop.
        if (!findNavController().popBackStack()) {
            requireActivity().finish()
        }
    }

    private fun openHelpLink() {
        externalNavigator.launchUrl(requireContext(), getString(Strings.open_account_url).toUri())
    }

    private fun LoginState2.handleOfflineAction() {
        // WebLogin and Timeout share one branch, and Timeout is matched by equality rather than by
        // type.
        when (this) {
            is LoginState2.UserCanceled -> finishIfNoBackStack()
            is LoginState2.WebLogin,
            LoginState2.Timeout -> navigateToOfflineRetry()
            is LoginState2.Error -> showErrorAndReset(errorText)
            is LoginState2.UserBlocked -> navigateToLockout(until)
            is LoginState2.DeviceOffline -> navigateToOffline(offlineType)
            is LoginState2.Success -> handleStartup()
            is LoginState2.ResetPinRequested -> navigateToSecurityInfo()
            is LoginState2.UpdateRequired -> navigateToServiceUnavailable()
            is LoginState2.UserNotEnrolled -> handleLoadFailure()
        }
    }

    /**
     * The imported alias LoginAction is split into its two handled kinds: states and one-off
     * events.
     */
    private fun onActionHandler(action: LoginAction) {
        when (action) {
            is LoginState2 -> action.handleOfflineAction()
            is LoginEvent -> action.handleLoginAction()
        }
    }

    private fun handleLoadFailure() {
        // The same string resource is shown to the user and used as the message of the exception
        // passed to the logout.
        showError(Text.Res(Strings.user_not_enrolled_error).resolveString(resources))

        // The logout navigates on its own, so this fragment does not navigate afterwards.
        errorHandler.logoutWithNavigation(
            context = requireContext(),
            source = getNavigationSource(),
            error = AppException(getString(Strings.user_not_enrolled_error))
        )
    }

    private fun handleStartup() {
        // The change-password flow skips the deep link lookup entirely, so a share or Google Pay
        // intent is not forwarded here.
        if (stateViewModel.isChangePasswordFlow) {
            navigateTo(directions = LoginScreenDirections.Directions.toStart())
        } else {
            navigateWithDeepLink()
        }
    }

    private fun openLink(url: String) = externalNavigator.launchUrl(context = requireContext(), uri = url.toUri())

    private fun LoginEvent.handleLoginAction() {
        when (this) {
            is LoginEvent.OnAppOutdated -> navigateToTerms()
            is LoginEvent.OnLoginSuccess -> handleEnrollment(isEnrolled, isPasswordChangeRequired)
            is LoginEvent.OnUserBlocked -> navigateToLockout(until)
            is LoginEvent.OnPasswordChangeMandated -> showInfoDialog()
            is LoginEvent.OnError -> showErrorMessage(errorText)
            is LoginEvent.OnWebLinkClicked -> openLink(url)
            is LoginEvent.OnOpenAccountClicked -> openHelpLink()
            is LoginEvent.OnCaptchaChallengeUncompleted -> showGenericError()
        }
    }

    private fun showInfoDialog() {
        AppSnackbar.Builder(this)
            .setMessage(getString(Strings.password_change_info))
            .show()
    }

    private fun handleEnrollment(isEnrolled: Boolean, isPasswordChangeRequired: Boolean) {
        // For example, enrolled with no change required calls completeLogin. Enrolled with a
        // change required goes home with PASSWORD_INIT. Not enrolled opens the consent screen and
        // ignores the password flag.
        if (isEnrolled) {
            if (isPasswordChangeRequired) {
                navigator.redirectToHomeScreen(
                    source = getNavigationSource(),
                    target = DeepLinkTarget.PASSWORD_INIT
                )
            } else {
                // Unlike the other branches this does not navigate; the view model continues the
                // login.
                loginViewModel.completeLogin()
            }
        } else {
            // A user whose device is not enrolled yet goes through the onboarding, which enrolls
            // it: the consent first, which is told which destination follows it. The sign-in has
            // already cleared this device's data for the new enrolment (AuthService.login).
            navigateTo(
                destinationId = Ids.logged_out_consent,
                args = bundleOf("NAV_DESTINATION_AFTER_CONSENT" to Ids.logged_out_welcome)
            )
        }
    }

    private fun showErrorMessage(errorText: Text) = showError(errorText.resolveString(resources))

    /**
     * Shown when the captcha challenge is left uncompleted; the state is not reset.
     */
    private fun showGenericError() = showError(getString(Strings.generic_error))

    /**
     * A false or missing acceptance leaves the screen as it is.
     */
    private fun retryLogin(accepted: Boolean) {
        if (accepted) loginViewModel.completeLogin()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = composeIntoFragment {
        // The credentials form's buttons read the app theme's typography.
        AppTheme {
            // The screen gets function references, so all navigation and dialogs stay in this
            // fragment.
            LoginScreen(
                viewModel = loginViewModel,
                onLoginActionHandler = ::onActionHandler,
                onMaintenanceModeEnabled = ::onMaintenanceModeEnabled
            )
        }
    }

    override fun onPostViewsReady() {
        // The result is read from the loginFragment back stack entry under this key, which must be
        // the key the returning screen sets.
        observeNavigationResult<Boolean>(
            destinationId = Ids.loginFragment,
            key = "fromOfflineRetry",
            callback = ::retryLogin
        )
    }

    companion object
}
