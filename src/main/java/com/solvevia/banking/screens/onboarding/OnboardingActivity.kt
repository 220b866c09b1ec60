/*
 * Hosts the onboarding navigation graph and decides what back does on each screen. onCreate
 * inflates the graph, picks its start destination from the flow read off the launching intent, and
 * installs it on the nav host's controller. Every back press goes to handleBackPress. By current
 * destination, it shows the injected service's dialog, resets the view model before popping,
 * finishes the activity, or pops and shows the dialog when nothing can be popped.
 */
package com.solvevia.banking.screens.onboarding

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.navigation.NavController
import androidx.navigation.NavGraph
import androidx.navigation.fragment.NavHostFragment
import com.solvevia.banking.R
import ea.getOnboardingFlow
import j9.InitFlow
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import s9.FeatureFlags
import app.base.BaseActivity
import z9.ToolbarConfig
import zf.OnboardingViewModel

class OnboardingActivity : BaseActivity(R.layout.activity_onboarding) {
    private val appBarConfig = ToolbarConfig()

    private val onboardingViewModel: OnboardingViewModel by viewModel()
    private val dialogService: FeatureFlags by inject()

    override val toolbarConfig: ToolbarConfig
        get() = appBarConfig

    /**
     * Resolved lazily, so the nav host fragment is looked up only on first use, which onCreate
     * reaches after super.onCreate.
     */
    private val navController: NavController by lazy {
        ((supportFragmentManager.findFragmentById(R.id.nav_host_onboarding)) as NavHostFragment).navController
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        navController.graph = createNavGraph()
        // The callback is always enabled, so every back press reaches handleBackPress; its Boolean
        // result is ignored here.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                handleBackPress()
            }
        })
    }

    override fun handleBackPress(): Boolean = when (navController.currentDestination?.id) {
        R.id.init_2fa_fragment,
        R.id.missing_phone_number_fragment -> showDialogAndReturn()
        R.id.verification_fragment -> resetAndCheckState()
        R.id.change_password_fragment,
        R.id.secure3d_enrollment_fragment -> finishAndReturn()
        else -> showErrorIfNotReady()
    }

    private fun resetAndCheckState(): Boolean {
        onboardingViewModel.reset()
        return showErrorIfNotReady()
    }

    /**
     * popBackStack returns false when nothing is left to pop, e.g. on the graph's start screen;
     * only then is the dialog shown.
     */
    private fun showErrorIfNotReady(): Boolean = navController.popBackStack()
        .also { ready ->
            if (!ready) {
                dialogService.showDialog(this)
            }
        }

    private fun createNavGraph(): NavGraph {
        return navController.navInflater.inflate(R.navigation.onboarding_nav_graph)
            .also { graph ->
                intent.getOnboardingFlow(this)?.let {
                    // The start destination is changed before the graph is assigned; a null flow
                    // or any other value keeps the start destination declared in the XML.
                    when (it) {
                        InitFlow.SEAL_ONE_INIT -> graph.setStartDestination(R.id.init_2fa_fragment)
                        InitFlow.PASSWORD_INIT -> graph.setStartDestination(R.id.change_password_nav_graph)
                        else -> Unit
                    }
                }
            }
    }

    private fun showDialogAndReturn(): Boolean = true.also {
        dialogService.showDialog(this)
    }

    private fun finishAndReturn() = true.also {
        finish()
    }
}
