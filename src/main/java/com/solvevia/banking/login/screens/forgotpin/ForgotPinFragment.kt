/*
 * Hosts the Compose forgot-PIN screen in a fragment and turns its PIN-block events into
 * navigation. A reset request leads to the fallback destination. When the block cool-down
 * finishes, the user returns to login along with a flag saying whether a password change is
 * required.
 */
package com.solvevia.banking.login.screens.forgotpin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import app.base.BaseNavigationFragment
import app.screen.composeIntoFragment
import forgotpin.ForgotPinScreen
import forgotpin.ForgotPinViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import pinblock.events.PinBlockEvent as ForgotPinAction

class ForgotPinFragment : BaseNavigationFragment() {
    /**
     * Koin ties this view model to the fragment, so it outlives configuration changes while the
     * fragment remains.
     */
    val viewModel: ForgotPinViewModel by viewModel()

    private fun onActionHandler(action: ForgotPinAction) {
        when (action) {
            is ForgotPinAction.OnResetPinClicked -> {
                navigateTo(ForgotPinDestinations.toFallback())
            }

            is ForgotPinAction.OnBlockCoolDownCompleted -> {
                // The event's flag becomes isChangePasswordFlow in the login arguments, so true
                // opens login with that flag set to true.
                navigateTo(ForgotPinDestinations.toLoginFragment(action.isPasswordChangeRequired))
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ComposeView {
        return composeIntoFragment {
            ForgotPinScreen(viewModel = viewModel, onActionHandler = ::onActionHandler)
        }
    }
}
