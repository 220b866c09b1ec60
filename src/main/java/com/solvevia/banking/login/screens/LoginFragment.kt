/*
 * Decides where the login flow goes once the view model emits an event: either a maintenance
 * screen, or a destination chosen from the deep link target in the navigation arguments. The
 * choice draws on those arguments, on view model checks and on whether the activity intent carries
 * a display error. Each route navigates with default options except maintenance.
 */
package com.solvevia.banking.login.screens

import androidx.navigation.fragment.navArgs
import com.solvevia.banking.base.ui.BaseFragment
import com.solvevia.banking.base.messages.domain.MaintenanceMessage
import com.solvevia.banking.base.navigation.DeepLinkTarget
import com.solvevia.banking.base.navigation.defaultNavOptions
import extensions.observe
import navargs.LoginFragmentArgs
import org.koin.androidx.viewmodel.ext.android.viewModel
import resources.R

class LoginFragment : BaseFragment(R.layout.fragment_login) {

    private val loginArgs: LoginFragmentArgs by navArgs()

    override val viewModel: LoginViewModel by viewModel()

    override fun onObserveState() {
        observe(viewModel.events) { state ->
            when (state) {
                is LoginEvent.Maintenance -> showMaintenance(state.message)
                LoginEvent.Navigate -> with(loginArgs) {
                    navigateToTarget(deepLinkTarget)
                }
                LoginEvent.Idle -> {
                    // No Action
                }
            }
        }
    }

    /**
     * Order matters because the first true branch wins: with MANUAL_LOGOUT as the target and
     * shouldShowInitialScreen true, the login form opens instead of the manual logout screen, and
     * FORGOT_PIN reaches the form even when a display error is present.
     */
    private fun navigateToTarget(deepLinkTarget: DeepLinkTarget) = when {
        isForgotPin(deepLinkTarget) -> navigateToLoginForm()
        shouldShowInitialScreen() -> navigateToLoginForm()
        isManualLogoutTarget(deepLinkTarget) -> navigateToManualLogout()
        isPasswordLogoutTarget(deepLinkTarget) -> navigateToPasswordLogout()
        shouldRedirectToHome(deepLinkTarget) -> navigateToLoginForm()
        else -> navigateToDefault()
    }

    private fun shouldShowInitialScreen() = viewModel.shouldOpenLoginForm() &&
        !hasDisplayError() &&
        !viewModel.isNavigationSuppressed()

    /**
     * Reads the activity's intent rather than the fragment arguments, so a display error counts
     * here even though the activity passed it on as a login state.
     */
    private fun hasDisplayError() = requireActivity().intent.hasExtra("displayError")

    private fun isManualLogoutTarget(deepLinkTarget: DeepLinkTarget) = isManualLogout(deepLinkTarget)

    private fun isPasswordLogoutTarget(deepLinkTarget: DeepLinkTarget) = isPasswordLogout(deepLinkTarget)

    /**
     * Unlike shouldShowInitialScreen this asks canOpenLoginForm, and navigateToTarget reaches it
     * only after both logout targets have failed to match.
     */
    private fun shouldRedirectToHome(deepLinkTarget: DeepLinkTarget) = viewModel.canOpenLoginForm() &&
        !hasDisplayError() &&
        !isManualLogout(deepLinkTarget) &&
        !viewModel.isNavigationSuppressed()

    private fun navigateToDefault() {
        // Falls back to the start screen and forwards the login state and message that the
        // activity put into the arguments.
        navigate(
            LoginFragmentDirections.actionToLoginStart(loginArgs.loginState, loginArgs.displayMessage),
            defaultNavOptions()
        )
    }

    private fun showMaintenance(maintenanceMessage: MaintenanceMessage) {
        navigate(
            LoginFragmentDirections.actionToMaintenance(maintenanceMessage)
        )
    }

    private fun navigateToManualLogout() {
        navigate(
            LoginFragmentDirections.actionToManualLogout(
                R.string.manual_logout_title,
                R.string.manual_logout_message
            ),
            defaultNavOptions()
        )
    }

    private fun navigateToPasswordLogout() {
        navigate(
            LoginFragmentDirections.actionToPasswordLogout(
                R.string.password_logout_title,
                R.string.password_logout_message,
                isPasswordLogoutTarget(loginArgs.deepLinkTarget)
            ),
            defaultNavOptions()
        )
    }

    private fun navigateToLoginForm() {
        navigate(
            LoginFragmentDirections.actionToLoginForm(),
            defaultNavOptions()
        )
    }

    private fun isManualLogout(deepLinkTarget: DeepLinkTarget) =
        deepLinkTarget == DeepLinkTarget.MANUAL_LOGOUT

    private fun isPasswordLogout(deepLinkTarget: DeepLinkTarget) =
        deepLinkTarget == DeepLinkTarget.PASSWORD_LOGOUT

    private fun isForgotPin(deepLinkTarget: DeepLinkTarget) =
        deepLinkTarget == DeepLinkTarget.FORGOT_PIN
}
