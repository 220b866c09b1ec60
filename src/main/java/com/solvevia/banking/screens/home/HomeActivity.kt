/*
 * Runs the bottom-navigation home screen by wiring a bottom bar to the nav host's controller,
 * hiding the bar on listed destinations, and sending tab and launcher-shortcut clicks to the
 * tracker. Back presses, up navigation and deprecated activity results go first to the fragments
 * inside the nav host. Lifecycle callbacks start and pause the lock manager and session monitor
 * and switch the screen lock on and off. A BLOCKED lock state from the view model opens the
 * forgot-PIN dialog.
 */
package com.solvevia.banking.screens.home

import android.content.Intent
import android.os.Bundle
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.NavigationUI
import androidx.navigation.ui.setupWithNavController
import com.solvevia.banking.R
import com.solvevia.banking.secure3d.screens.Secure3dApprovalActivity
import app.banking.support.observe
import app.banking.support.viewBinding
import id.ActivityHomeBinding
import j9.AppRoute
import j9.DialogHelper
import kg.LockState
import n9.ScreenLock
import od.SessionMonitor
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import p9.LockManager
import p9.NavigationHost
import app.feature.toggle.FeatureFlags
import com.solvevia.banking.home.screens.HomeViewModel
import v9.Tracker
import v9.TrackingEvent
import v9.TrackingEventType
import v9.NavbarTrackingType
import app.base.BaseActivity
import z9.TabFragment

class HomeActivity : BaseActivity(R.layout.activity_home), NavigationHost {

    private val binding by viewBinding(ActivityHomeBinding::bind)
    private val tracker by inject<Tracker>()
    private val lockManager by inject<LockManager>()
    private val sessionMonitor by inject<SessionMonitor>()
    private val screenLock by inject<ScreenLock>()
    private val featureFlags by inject<FeatureFlags>()
    private val viewModel by viewModel<HomeViewModel>()
    private val dialogHelper by inject<DialogHelper>()
    /**
     * Resolved on first use, which is setupBottomNavigation in onCreate; any fragment at nav_host
     * other than a NavHostFragment throws ClassCastException here.
     */
    private val navController by lazy {
        val host = supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
        host.navController
    }

    // Navigation Graphs and Destinations

    private val chargeBackFragmentIds = listOf(
        R.id.charge_back_reason_fragment,
        R.id.charge_back_instruction_fragment,
        R.id.charge_back_partial_amount_question_fragment,
        R.id.charge_back_partial_amount_input_fragment,
        R.id.charge_back_partial_amount_description_fragment,
    )

    /**
     * Destinations that hide the bottom bar, with the charge-back flow appended so all of its
     * screens hide it as well.
     */
    private val navBarHiddenFragmentIds = listOf(
        R.id.system_message_details_fragment,
        R.id.webview_fragment,
        R.id.work_in_progress_fragment,
        R.id.card_activation_init_pin_fragment,
        R.id.card_activation_confirm_pin_fragment,
        R.id.change_email_setting_fragment,
        R.id.consent_request_fragment,
        R.id.change_email_success_fragment,
        R.id.change_landline_number_fragment,
        R.id.change_mobile_number_fragment,
        R.id.country_code_selection_fragment,
        R.id.revoke_transaction_fragment
    ) + chargeBackFragmentIds

    /**
     * Runs on every destination change, so the bar reappears on its own once navigation leaves a
     * listed destination, for example when going back from webview_fragment.
     */
    private val destinationChangedListener =
        NavController.OnDestinationChangedListener { _, destination: NavDestination, _: Bundle? ->
            binding.navView.isVisible = !navBarHiddenFragmentIds.contains(destination.id)
        }

    /**
     * The fragment added last to the primary navigation fragment's child manager is taken as the
     * one on screen; this is null when there is no primary navigation fragment or it holds no
     * fragments.
     */
    private fun findCurrentFragment(): Fragment? {
        val navHostFragment = supportFragmentManager.primaryNavigationFragment
        return navHostFragment?.childFragmentManager?.fragments?.lastOrNull()
    }

    /**
     * The copy keeps the launch URI for tracking, while the activity's own intent loses its data,
     * so later reads of intent no longer see it.
     */
    private fun copyIntentAndClearData(): Intent {
        val oldIntent = intent
        val newIntent = Intent(intent)
        oldIntent.data = null

        return newIntent
    }

    private fun setupBottomNavigation() {
        binding.navView.inflateMenu(R.menu.bottom_nav_menu)
        binding.navView.setupWithNavController(navController)
        // This listener replaces the one installed by setupWithNavController, so it has to
        // navigate itself; it returns true even when navigation fails, which leaves the tapped
        // item shown as selected.
        binding.navView.setOnItemSelectedListener { item ->
            findCurrentFragment()?.let { currentFragment ->
                (currentFragment as? TabFragment)?.onTabChanged()
            }
            NavigationUI.onNavDestinationSelected(item, navController)
            trackNavbarItemClick(item.itemId)
            true
        }
        // Reselecting a tab pops back to the start of that tab's graph and keeps the start screen.
        // The cast assumes every menu item id names a nested NavGraph.
        binding.navView.setOnItemReselectedListener { item ->
            val hostGraph = navController.graph.findNode(item.itemId) as NavGraph
            navController.popBackStack(hostGraph.startDestinationId, inclusive = false)
        }
        navController.addOnDestinationChangedListener(destinationChangedListener)
    }

    private fun trackNavbarItemClick(itemId: Int) =
        tracker.track(
            TrackingEvent(
                eventType = TrackingEventType.NAVBAR_ITEM_CLICKED,
                params = mapOf(
                    NavbarTrackingType.NAVBAR_ITEM_TYPE to when (itemId) {
                        R.id.accounts_nav_graph -> NavbarTrackingType.NAVBAR_ITEM_TYPE_OVERVIEW
                        R.id.card_control_nav_graph -> NavbarTrackingType.NAVBAR_ITEM_TYPE_CARD_CONTROL
                        R.id.orders_nav_graph -> NavbarTrackingType.NAVBAR_ITEM_TYPE_ORDERS
                        R.id.profile_nav_graph -> NavbarTrackingType.NAVBAR_ITEM_TYPE_PROFILE
                        else -> error("Invalid tracking id")
                    }.value
                )
            )
        )

    private fun trackAppIconClick(intent: Intent) {
        // A null data prints as "null" and matches no route, so event becomes null and that null
        // is still passed to track.
        val event = when (intent.data.toString()) {
            getString(AppRoute.HOME.value) -> TrackingEvent(TrackingEventType.APP_ICON_MENU_OVERVIEW_CLICKED)
            getString(AppRoute.CARDS.value) -> TrackingEvent(TrackingEventType.APP_ICON_MENU_CARD_CONTROL_CLICKED)
            getString(AppRoute.ORDERS.value) -> TrackingEvent(TrackingEventType.APP_ICON_MENU_ORDERS_CLICKED)
            getString(AppRoute.MORE.value) -> TrackingEvent(TrackingEventType.APP_ICON_MENU_MORE_CLICKED)
            getString(AppRoute.PROFILE.value) -> TrackingEvent(TrackingEventType.APP_ICON_MENU_PROFILE_CLICKED)
            else -> null
        }

        tracker.track(event)
    }

    @Suppress("DEPRECATION") // to forward result to fragments
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every child of the nav host gets the result, not only the visible fragment, so each
        // fragment must check the request code itself.
        supportFragmentManager.primaryNavigationFragment?.childFragmentManager?.fragments?.forEach { fragment ->
            fragment.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onBackPressed() {
        val fragment = findCurrentFragment() as? TabFragment

        // A TabFragment gets the first chance to consume the press. A non-TabFragment or a false
        // result falls through to popping the nav stack.
        if (fragment?.handlesBackPress() != true) {
            // if can't navigate back, fall back to the default behaviour
            if (!navController.popBackStack()) {
                super.onBackPressed()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupBottomNavigation()
        // Only BLOCKED triggers an action. Every other lock state is ignored here.
        observe(viewModel.lockState) {
            when (it) {
                LockState.BLOCKED -> dialogHelper.showDialog(this, AppRoute.FORGOT_PIN)
                else -> Unit
            }
        }
        screenLock.setEnabled(true)
        // The click is tracked once for each creation, and clearing the data keeps the same URI
        // from being seen again later.
        trackAppIconClick(copyIntentAndClearData())
    }

    override fun onPause() {
        // The lock manager is paused before super.onPause and resumed after super.onResume, which
        // keeps its calls inside the foreground window.
        lockManager.pause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        lockManager.resume(this)
        sessionMonitor.start()
    }

    override fun onStop() {
        super.onStop()
        // The screen lock is switched off only when the activity is really finishing, not when it
        // is stopped for backgrounding or a configuration change.
        if (isFinishing) {
            screenLock.setEnabled(false)
        }
    }

    override fun onSupportNavigateUp(): Boolean =
        navController.navigateUp() || super.onSupportNavigateUp()

    override fun openSecure3dApproval() {
        startActivity(
            Intent(this, Secure3dApprovalActivity::class.java)
        )
    }
}
