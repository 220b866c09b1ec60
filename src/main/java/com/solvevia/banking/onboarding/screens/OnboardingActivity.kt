/*
 * Hosts the onboarding navigation graph and handles every back press inside it. In onCreate the
 * graph is inflated, its start destination is swapped when the launching intent carries a matching
 * deep link target, and it is installed along with a start argument bundle. An always-enabled back
 * callback then sends each back press to handleBack, which finishes the activity, moves up the
 * graph or hands over to the app navigator, depending on the current destination.
 */
package com.solvevia.banking.onboarding.screens

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.navigation.NavGraph
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import base.BaseActivity
import base.ToolbarHost.ToolbarState
import com.solvevia.banking.base.navigation.DeepLinkTarget
import com.solvevia.banking.onboarding.R
import extensions.getDeepLinkTarget
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import routing.AppNavigator
import viewmodel.OnboardingViewModel

class OnboardingActivity : BaseActivity(R.layout.activity_onboarding) {

    /**
     * Kept in a field so that getToolbarState returns the same instance on every call.
     */
    private val toolbarState = ToolbarState(false)
    private val viewModel by viewModel<OnboardingViewModel>()
    private val navigator by inject<AppNavigator>()

    override fun getToolbarState() = toolbarState

    /**
     * Lazy, so the NavHostFragment is looked up on first use, which happens in onCreate after
     * super.onCreate. The cast throws if navHost is missing or is not a NavHostFragment.
     */
    private val navController by lazy { (supportFragmentManager.findFragmentById(R.id.navHost) as NavHostFragment).findNavController() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The graph must be set before any back press, because handleBack reads currentDestination
        // from this controller.
        navController.setGraph(createNavGraph(), createNavArguments())
        // The callback is enabled and bound to this activity's lifecycle, so back presses reach
        // handleBack instead of the default behaviour.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                handleBack()
            }
        })
    }

    private fun createNavGraph(): NavGraph {
        val graph = navController.navInflater.inflate(R.navigation.onboarding_graph)
        // Example: a PASSWORD_INIT target makes passwordInit the first screen, while a null target
        // or any other value keeps the start destination declared in the XML graph.
        getDeepLinkTarget(intent, this)?.let { target ->
            when (target) {
                DeepLinkTarget.SEAL_ONE_INIT -> graph.setStartDestination(R.id.fenbeVexInit)
                DeepLinkTarget.PASSWORD_INIT -> graph.setStartDestination(R.id.passwordInit)
                else -> { /* no updates necessary */
                }
            }
        }
        return graph
    }

    /**
     * Passed as the start destination's arguments, so a screen can read the id of
     * consentDestination under this key.
     */
    private fun createNavArguments(): Bundle =
        bundleOf("NAV_DESTINATION_AFTER_CONSENT" to R.id.consentDestination)

    /**
     * The back callback ignores the result. It is true when the activity finishes or the navigator
     * is used directly, and otherwise it is whatever navigateUp returned.
     */
    override fun handleBack(): Boolean =
        when (navController.currentDestination?.id) {
            R.id.startDestination, R.id.gatewayDestination -> navigateBack()
            R.id.endDestination -> handleFenbeVexAction()
            R.id.defaultDestination, R.id.fenbeVexInit -> navigateWithDefault()
            // handle as default
            else -> navigateToDefault()
        }

    private fun handleFenbeVexAction(): Boolean {
        // The view model is notified before the graph moves up, so it sees the back action taken
        // from endDestination.
        viewModel.onNavigateBack()
        return navigateToDefault()
    }

    private fun navigateWithDefault(): Boolean {
        navigator.navigate(this, this)
        return true
    }

    private fun navigateToDefault(): Boolean {
        // navigateUp returns false when no destination sits above the current one. Only then does
        // the app navigator take over, and false is still returned.
        val hasNavigated = navController.navigateUp()
        if(!hasNavigated) {
            navigator.navigate(this, this)
        }
        return hasNavigated
    }

    private fun navigateBack(): Boolean {
        finish()
        return true
    }
}
