/*
 * Starts the app's main activity. It shows the splash screen, inflates the main layout and then
 * picks the first navigation step, but only when the nav host is found and the onboarding gate
 * reports that onboarding is not needed. A logout deep link is opened directly, with the back
 * stack cleared up to viewIdSecondary. Any other launch goes to the start destination from
 * ServiceProvider.
 */
package com.solvevia.banking.screens

import android.os.Bundle
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.navOptions
import app.base.BaseActivity
import app.di7.LayoutIds
import app.di7.ServiceProvider
import app.di7.ViewIds
import com.solvevia.banking.base.navigation.DeepLinkTarget
import com.solvevia.banking.base.navigation.navigateToDirections
import onboarding.OnboardingGate
import onboarding.isLogoutLink
import org.koin.androidx.viewmodel.ext.android.viewModel

class BankingAppActivity : BaseActivity() {
    private val viewModel: OnboardingGate by viewModel()

    override fun onCreate(savedInstanceState: Bundle?)
    {
        // The splash screen must be installed before super.onCreate so that the splash theme hands
        // over correctly.
        installSplashScreen()

        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.layoutMain)

        val navHostFragment = supportFragmentManager.findFragmentById(ViewIds.viewIdContainer) as? NavHostFragment
        val navController = navHostFragment?.navController
        val deepLinkUri = intent?.data

        if (navController != null && !this.viewModel.shouldShowOnboarding()) {
            if (deepLinkUri != null && isLogoutLink(deepLinkUri, this)) {
                val navOptions = navOptions { configureNavOptions() }
                navController.navigate(deepLinkUri, navOptions)
                // Consumed once shown, so that a later redirect from this screen goes to the login, not back here.
                getDeepLinkTarget(DeepLinkTarget.LOGOUT)
            } else {
                navController.navigateToDirections(ServiceProvider.toStartDestination())
            }
        }
    }

    /**
     * Because popUpTo is inclusive, it also removes viewIdSecondary itself, not just the screens
     * above it.
     */
    private fun NavOptionsBuilder.configureNavOptions() = popUpTo(ViewIds.viewIdSecondary) {
        configurePopUpTo()
    }

    private fun PopUpToBuilder.configurePopUpTo() {
        inclusive = true
    }
}
