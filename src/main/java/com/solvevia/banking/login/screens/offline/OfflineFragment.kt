/*
 * Shows the offline screen in Compose and turns its actions into one of three things: a retry on
 * the view model, opening wireless settings, or returning to the previous screen. A connectivity
 * observer bound to the view lifecycle is registered once the view exists, and a delayed haptic
 * effect runs after that. Back closes the whole task rather than navigating.
 */
package com.solvevia.banking.login.screens.offline

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.core.view.ViewCompat
import androidx.navigation.fragment.findNavController
import app.base.BaseNavigationFragment
import app.banking.support.postDelayWithLifeCycle
import app.intent.WirelessSettingsChecker
import app.network4.NetworkConnectivityObserver
import app.network3.NetworkEvent as OfflineViewAction
import kotlinx.coroutines.Dispatchers
import app.screen.composeIntoFragment
import login.offline.OfflineScreen
import login.offline.OfflineViewModel
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class OfflineFragment : BaseNavigationFragment() {

    companion object {}

    val viewModel: OfflineViewModel by viewModel()

    private val intentProvider: WirelessSettingsChecker by inject()

    private fun launchIntent() {
        val context: Context? = activity
        // `activity` is null once the fragment is detached. The intent starts only when the
        // checker reports that wireless settings exist, which is the same check that decides
        // whether the screen offers that option.
        if (context != null && intentProvider.hasWirelessSettings()) {
            context.startActivity(intentProvider.wirelessSettingsIntent)
        }
    }

    private fun handleAction(offlineViewAction: OfflineViewAction) {
        when (offlineViewAction) {
            OfflineViewAction.CheckConnection -> viewModel.retry()
            OfflineViewAction.GoToNetworkSettings -> launchIntent()
            OfflineViewAction.ConnectedAgain -> returnToRetry()
        }
    }

    private fun returnToRetry() {
        // The flag is set on the previous entry before popping, since after the pop that entry is
        // no longer the previous one. With no previous entry nothing is set, but the pop still
        // runs.
        findNavController().previousBackStackEntry?.savedStateHandle?.set("fromOfflineRetry", true)
        findNavController().popBackStack()
    }

    private fun scheduleViewFlags(view: View) {
        view.postDelayWithLifeCycle(200L, Dispatchers.Main) {
            applyViewFlags(view)
        }
    }

    private fun applyViewFlags(view: View) {
        ViewCompat.performHapticFeedback(view, 17, 1)
    }

    override fun isBackHandled(): Boolean {
        activity?.finishAndRemoveTask()
        return true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ComposeView =
        composeIntoFragment {
            OfflineScreen(
                viewModel = viewModel,
                showWirelessSettings = intentProvider.hasWirelessSettings(),
                onActionHandler = ::handleAction
            )
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The device reports its network, which the view model waits on, while the screen is shown.
        NetworkConnectivityObserver(get(), viewLifecycleOwner.lifecycle).register()
        scheduleViewFlags(view)
    }
}
