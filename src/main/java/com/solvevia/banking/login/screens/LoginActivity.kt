/*
 * Hosts the login navigation graph and seeds its start arguments from the launching intent's
 * error, its message and a manual-logout deep link target. The graph is set in onCreate, so the
 * lazy nav controller must resolve only once the layout's host fragment exists. Back presses go
 * through handleBackPress, which either pops one level or finishes the activity.
 */
package com.solvevia.banking.login.screens

import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import base.ActivityState
import base.BaseActivity
import com.solvevia.banking.base.navigation.DeepLinkTarget
import errors.DisplayError
import resources.R

class LoginActivity : BaseActivity(R.layout.activity_login) {

    private val loadingState = ActivityState.Loading(false)

    /**
     * The cast fails on first use if the nav_host_fragment container holds anything other than a
     * NavHostFragment.
     */
    private val navController by lazy {
        supportFragmentManager
            .findFragmentById(R.id.nav_host_fragment)
            .let { (it as NavHostFragment) }
            .let { it.findNavController() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        navController.setGraph(R.navigation.login_navigation, buildArguments())
    }

    override fun onBackPressed() {
        if (!handleBackPress()) {
            super.onBackPressed()
        }
    }

    // Back pops within the graph only on one destination; anywhere else it closes the activity.
    override fun handleBackPress(): Boolean {
        val currentDestinationId = navController.currentDestination?.id

        return if (currentDestinationId != R.id.pop_back_destination) {
            finishActivity()
        } else {
            navController.popBackStack()
        }
    }

    private val displayError: DisplayError?
        get() = intent.getSerializableExtra("displayError") as? DisplayError

    private val displayMessage: String?
        get() = intent.getStringExtra("displayMessage")

    private fun buildArguments(): Bundle? {
        return Bundle().apply {
            displayError?.let { putSerializable("loginState", LoginState.Error(it)) }
            displayMessage?.let { putString("displayMessage", it) }
            findDeepLinkTarget(DeepLinkTarget.MANUAL_LOGOUT)?.let {
                putSerializable("deepLinkTarget", it)
            }
        }.takeUnless { it.isEmpty }
    }

    private fun finishActivity(): Boolean {
        finish()

        return true
    }
}
