/*
 * Hosts the login navigation graph and, in onCreate, picks the first screen from the intent extras
 * and the view model. A DisplayError extra is handed to the graph's start destination as
 * LOGIN_STATE, and it suppresses both the error dialog and the FenbeVex redirect. Without that
 * extra, a pending error dialog comes first; otherwise FenbeVex login opens when it is enabled and
 * the logout is not manual, and a manual logout leads to the logout confirmation screen. Back
 * presses all go through handleBackNavigation.
 */
package com.solvevia.banking.screens.login

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import com.solvevia.banking.R
import com.solvevia.banking.base.ui.config.ScreenConfig
import com.solvevia.banking.common.error.model.DisplayError
import com.solvevia.banking.common.navigation.DialogHelper
import com.solvevia.banking.common.navigation.LogoutReason
import com.solvevia.banking.common.navigation.navigateSafe
import com.solvevia.banking.screens.login.state.LoginState
import com.solvevia.banking.screens.shared.BaseActivity
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class LoginActivity : BaseActivity(R.layout.activity_login) {

    /**
     * Supplies the error-dialog and FenbeVex flags that onCreate checks when choosing the first
     * screen.
     */
    private val viewModel: LoginViewModel by viewModel()
    private val navigator: DialogHelper by inject()
    /**
     * Assigned in onCreate before any navigation or back handling reads it; reading it earlier
     * throws.
     */
    private lateinit var navController: NavController

    override val screenConfig = ScreenConfig(
        navHomeRequired = false
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        postponeEnterTransition()
        // The layout must contain the nav_host_login fragment, since the !! throws when it is
        // missing.
        val navHost = supportFragmentManager.findFragmentById(R.id.nav_host_login)!!
        navController = navHost.findNavController()
        // Args are null when no DisplayError is present, so the start destination then receives no
        // LOGIN_STATE.
        val loginStateArgs = getDisplayError()?.let { displayError -> bundleOf("LOGIN_STATE" to LoginState(displayError)) }
        navController.setGraph(R.navigation.login_nav_graph, loginStateArgs)

        val logoutReason = getLogoutReason(LogoutReason.MANUAL_LOGOUT)
        // Order matters: a pending error dialog wins over FenbeVex, and a manual logout skips
        // FenbeVex to reach the logout screen.
        when {
            shouldShowLoginScreen() -> showErrorDialog()
            shouldNavigateToFenbeVex(logoutReason) -> navigateToFenbeVexLogin()
            isLogoutRequested(logoutReason) -> navigateToSuccessfulLogout()
        }
    }

    private fun showErrorDialog() {
        navigator.showDialog(this)
    }

    private fun navigateToSuccessfulLogout() {
        navController.navigateSafe(R.id.action_credentials_login_fragment_to_successful_logout_fragment)
    }

    /**
     * Example: a pending dialog plus a displayError extra gives false, because the error then
     * reaches the graph as LOGIN_STATE instead.
     */
    private fun shouldShowLoginScreen() = viewModel.isErrorDialogPending() && !hasDisplayError()

    /**
     * Example: FenbeVex enabled, no displayError extra and a non-manual reason gives true; a
     * MANUAL_LOGOUT reason gives false.
     */
    private fun shouldNavigateToFenbeVex(logoutReason: LogoutReason) =
        viewModel.isFenbeVexLoginEnabled() && !hasDisplayError() && !isManualLogout(logoutReason)

    private fun navigateToFenbeVexLogin() {
        navController.navigateSafe(R.id.action_credentials_login_fragment_to_fenbevex_login_fragment)
    }

    private fun getDisplayError(): DisplayError? = (intent.getSerializableExtra("displayError") as? DisplayError)

    // Only the PIN reset screen goes back inside the graph; anywhere else back closes the login.
    override fun handleBackNavigation(): Boolean {
        return when (navController.currentDestination?.id) {
            R.id.reset_pin_fragment -> navController.v()
            else -> finishActivity()
        }
    }

    /**
     * Checks only that the key is present, so this is true even when the extra is not a
     * DisplayError and getDisplayError returns null.
     */
    private fun hasDisplayError(): Boolean = intent != null && intent.hasExtra("displayError")

    private fun isLogoutRequested(logoutReason: LogoutReason): Boolean = isManualLogout(logoutReason)
    private fun isManualLogout(logoutReason: LogoutReason): Boolean = logoutReason == LogoutReason.MANUAL_LOGOUT

    /**
     * Returns true to report the back press as handled after closing the activity.
     */
    private fun finishActivity(): Boolean {
        finish()
        return true
    }

    /**
     * Routes every back press through handleBackNavigation without calling the base
     * implementation.
     */
    override fun onBackPressed() {
        handleBackNavigation()
    }
}
