/*
 * Shows a blocked screen with a countdown and keeps the user on it until the timer finishes. While
 * it is shown, a back-press callback sends the app to the background instead of leaving the
 * screen. When the timer completes, the callback is disabled and a back press is dispatched, so
 * normal back navigation leaves the screen. The button opens the customer service URL from a
 * string resource in a custom tab.
 */
package com.solvevia.banking.onboarding.screens.blocked

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.compose.ui.platform.ComposeView
import app.base.BaseNavigationFragment
import app.customtabs.CustomTabsLauncher
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.screen.composeIntoFragment
import resources.ids.TextIds
import app.verification.Content as BlockedScreen
import app.verification.CountdownViewModel

class BlockedFragment : BaseNavigationFragment() {

    /**
     * Obtained through Koin for this fragment and handed to the blocked screen content.
     */
    val viewModel: CountdownViewModel by viewModel()
    private val browserLauncher: CustomTabsLauncher by inject()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Tied to viewLifecycleOwner, so the callback is only active while the fragment's view
        // exists.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            onBackPressedCallback,
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): ComposeView = composeIntoFragment {
        BlockedScreen(
            viewModel = viewModel,
            onClickButton = ::onClickCustomerService,
            onTimerCompleted = ::onTimerFinished,
        )
    }

    private fun onClickCustomerService() {
        openCustomerService()
    }

    private fun onTimerFinished() {
        closeBlockedScreen()
    }

    private fun openCustomerService() {
        val url = getString(TextIds.customerServiceUrl)
        // Uri.parse does not validate the string; a malformed resource value is passed on
        // unchanged.
        browserLauncher.launchUrl(requireContext(), Uri.parse(url))
    }

    private fun closeBlockedScreen() {
        // Disabling first is required; otherwise the dispatched back press would reach this same
        // callback and move the task to the background instead of leaving the screen.
        onBackPressedCallback.isEnabled = false
        requireActivity().onBackPressed()
    }

    /**
     * While the blocked screen is shown, pressing back does not leave it;
     * the app is moved to the background instead.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        // Passing true lets the task move back even when this activity is not the task root.
        override fun handleOnBackPressed() {
            // moves the app to the background
            requireActivity().moveTaskToBack(true)
        }
    }
}
