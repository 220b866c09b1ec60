/*
 * Hosts the signed-in home area, where a NavHostFragment's controller drives navigation and a
 * Compose bottom bar appears only on tab root screens. onCreate does its setup only when the
 * USER_SESSION scope holds a UserIdentifier; without one, no view model, back handling, bottom bar
 * or event observation is set up. View model events are turned into navigation or a login
 * redirect, and any deep link in the launch intent is passed to tracking. onResume refreshes
 * tokens and resumes the LockManager, and onPause pauses it. A back press goes first to the top
 * fragment, then to the navigation stack, then to the default handling.
 */
package com.solvevia.banking.home.screens

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.annotation.IdRes
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.NavGraph
import androidx.navigation.fragment.NavHostFragment
import app.base.BaseNavigationFragment
import app.base.SessionActivity
import app.banking.support.observeNonNull
import app.banking.support.viewBinding
import app.di4.UserIdentifier
import app.di4.getOrCreateScope
import app.feature.toggle.FeatureFlags
import app.googlepay.GooglePayTokenManager
import app.home.screens.HomeBottomNavigation
import app.tracking3.BottomNavTracker
import com.solvevia.banking.base.navigation.DeepLinkRouter
import com.solvevia.banking.base.navigation.DeepLinkTarget
import com.solvevia.banking.base.navigation.popBackStackToAction
import com.solvevia.banking.base.security.secure3d.LockManager
import com.solvevia.banking.home.R
import com.solvevia.banking.home.databinding.ActivityHomeBinding
import com.solvevia.banking.secure3d.screens.Secure3dApprovalActivity
import org.koin.android.ext.android.getKoin

internal class HomeActivity : SessionActivity(R.layout.activity_home) {

    companion object {}

    private lateinit var homeViewModel: HomeViewModel
    private val binding by viewBinding(ActivityHomeBinding::bind)

    /**
     * Each of these lazy fields is resolved from Koin on first use rather than when the activity
     * is built.
     */
    private val deepLinkNavigator: BottomNavTracker by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get<BottomNavTracker>()
    }
    private val resumeTracker: GooglePayTokenManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get<GooglePayTokenManager>()
    }
    private val navigator: DeepLinkRouter by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get<DeepLinkRouter>()
    }
    private val bottomBarState: FeatureFlags by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get<FeatureFlags>()
    }
    /**
     * Lazy because findNavController looks up the nav host fragment by id, and the cast there
     * fails if that fragment is not yet present.
     */
    private val navController by lazy { findNavController() }

    /**
     * Ids of the tab screens and their nested graphs; onDestinationChanged matches against them to
     * decide whether the bottom bar shows.
     */
    private val tabDestinationIds = listOf(
        R.id.home,
        R.id.cards,
        R.id.photo_transfer,
        R.id.orders,
        R.id.more
    )

    /**
     * Kept in a field so the same listener instance is the one registered on the controller.
     */
    private val destinationListener = NavController.OnDestinationChangedListener { controller, destination, arguments ->
        onDestinationChanged(controller, destination, arguments)
    }
    private val tabSelectionHandler: (Int) -> Unit = {
        navigateToTab(it)
    }

    override fun onCreate(
        savedInstanceState: Bundle?
    ) {
        super.onCreate(savedInstanceState)
        val hasUserSession = getOrCreateScope("USER_SESSION").getOrNull<UserIdentifier>() != null
        if (hasUserSession) {
            homeViewModel = getKoin().get()
            registerBackCallback()
            setupBottomNavigationBar()
            observeEvents()
            handleDeepLink(createLaunchIntent())
        }
    }

    override fun onResume() {
        super.onResume()
        resumeTracker.refreshTokens()
        // Passes a callback that opens Secure3dApprovalActivity; when it runs is decided inside
        // LockManager.
        getKoin().get<LockManager>().resume { startActivity(Intent(this, Secure3dApprovalActivity::class.java)) }
    }

    override fun onPause() {
        getKoin().get<LockManager>().pause()
        super.onPause()
    }

    private fun createLaunchIntent(): Intent {
        val startIntent = Intent(intent)
        // Clears the data on the activity's own intent, so only the returned copy still carries
        // the link.
        intent.data = null
        return startIntent
    }

    private fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        // The parent graph id counts only when the destination is that graph's start screen.
        // Example: the start screen of the cards graph yields R.id.cards and the bar shows, while
        // a deeper cards screen yields null and the bar hides.
        val tabRootOf = destination.parent?.takeIf { it.startDestinationId == destination.id }?.id
        setBottomNavVisible(tabDestinationIds.contains(destination.id) || tabDestinationIds.contains(tabRootOf))
    }

    private fun handleEvent(event: HomeScreenEvent) {
        when (event) {
            is HomeScreenEvent.ShowRegulatoryUpdate -> {
                navigateTo(R.id.regulatory_update, bundleOf("necessity" to event.necessity))
            }
            is HomeScreenEvent.ShowRegulatoryTaxUpdate -> {
                navigateTo(R.id.regulatory_tax_update, bundleOf("necessity" to event.necessity))
            }
            HomeScreenEvent.ShowNothing -> {
                navigateTo(R.id.nothing, null)
            }
            HomeScreenEvent.ShowBlocked -> {
                // A blocked user leaves home through a login redirect, with FORGOT_PIN as the
                // target.
                navigator.redirectToLogin(this, DeepLinkTarget.FORGOT_PIN)
            }
        }
    }

    private fun navigateTo(@IdRes destination: Int, args: Bundle?) { navController.navigate(destination, args) }

    private fun navigateToTab(tab: Int) {
        val curNode = navController.currentDestination
        // hierarchy covers the current destination and all its parent graphs, so this is true when
        // any of them sits directly inside the tapped tab's graph.
        if (curNode?.hierarchy?.any { it.parent?.id == tab } == true) {
            // Tab already in the back stack: return to its start destination
            val graphNode = navController.graph.findNode(tab)
            if (graphNode is NavGraph) {
                // inclusive is false, so the tab's start screen stays on top. Example: on a detail
                // screen inside cards, tapping cards returns to the cards start screen, and no
                // tracking call is made.
                navController.popBackStack(graphNode.startDestinationId, false)
            }
        } else {
            navController.popBackStackToAction(tab)
            // Tracking runs only when switching to a different tab.
            deepLinkNavigator.trackBottomNavItem(tab)
        }
    }

    private fun handleDeepLink(deepLinkTargetIntent: Intent) {
        // Only tracks the link; no navigation happens here, and data that matches no resource
        // string is ignored.
        when (deepLinkTargetIntent.data.toString()) {
            getString(DeepLinkTarget.HOME.id) -> deepLinkNavigator.trackDeepLink(DeepLinkTarget.HOME)
            getString(DeepLinkTarget.CARDS.id) -> deepLinkNavigator.trackDeepLink(DeepLinkTarget.CARDS)
            getString(DeepLinkTarget.PHOTO_TRANSFER.id) -> deepLinkNavigator.trackDeepLink(DeepLinkTarget.PHOTO_TRANSFER)
            getString(DeepLinkTarget.ORDERS.id) -> deepLinkNavigator.trackDeepLink(DeepLinkTarget.ORDERS)
            getString(DeepLinkTarget.MORE.id) -> deepLinkNavigator.trackDeepLink(DeepLinkTarget.MORE)
            getString(DeepLinkTarget.PROFILE.id) -> deepLinkNavigator.trackDeepLink(DeepLinkTarget.PROFILE)
        }
    }

    private fun registerBackCallback() {
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    val topFragment = findTopFragment()
                    if ((topFragment as? BaseNavigationFragment)?.isBackHandled() == true) {
                        return
                    }
                    // popBackStack returns false when there is nothing left to pop.
                    if (!navController.popBackStack()) {
                        // Removing this callback first is required; otherwise the re-dispatch
                        // would reach this same callback again instead of the next handler or the
                        // default behaviour.
                        remove()
                        onBackPressedDispatcher.onBackPressed()
                    }
                }
            }
        )
    }

    private fun observeEvents() {
        observeNonNull(homeViewModel.state) { event -> handleEvent(event) }
    }

    private fun setupBottomNavigationBar() {
        binding.navComposeView.setContent {
            HomeBottomNavigation(
                featureToggle = bottomBarState,
                onNavIdClick = tabSelectionHandler,
                navController = navController
            )
        }
        // Registered after the bar is composed, so every later destination change updates its
        // visibility.
        navController.addOnDestinationChangedListener(destinationListener)
    }

    private fun setBottomNavVisible(isRootDestination: Boolean) {
        // GONE also removes the bar from layout, letting the content use its space.
        binding.navComposeView.visibility = if (isRootDestination) View.VISIBLE else View.GONE
    }

    private fun findNavController(): NavController {
        val navHost = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        return navHost.navController
    }

    private fun findTopFragment(): Fragment? {
        // The last child of the primary navigation fragment is the screen currently shown by the
        // nav host.
        return getSupportFragmentManager().getPrimaryNavigationFragment()?.childFragmentManager?.fragments?.lastOrNull()
    }

    /**
     * Falls back to the default handling when the nav controller has no up destination.
     */
    override fun onSupportNavigateUp() = navController.navigateUp() || super.onSupportNavigateUp()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Each result goes to every child fragment of the primary navigation fragment, so every
        // fragment must ignore request codes that are not its own.
        supportFragmentManager.primaryNavigationFragment?.childFragmentManager?.fragments?.forEach {
            it.onActivityResult(requestCode, resultCode, data)
        }
    }
}
