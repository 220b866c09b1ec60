/*
 * Shows the login screen and turns each state emitted by its view model into one action: finishing
 * the activity, navigating to credentials, PIN reset, forgot-PIN or forced update, showing a
 * dialog, or tracking success. The view binding comes from BindingDelegate, so it works only once
 * the view exists. The logo's pre-draw hook restarts the activity's postponed enter transition,
 * and the same logo is passed as the shared element to the credentials screen.
 */
package com.solvevia.banking.screens.login.fenbevex

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.navigation.fragment.FragmentNavigatorExtras
import com.solvevia.banking.R
import com.solvevia.banking.base.ui.BaseFragment
import com.solvevia.banking.core.analytics.AnalyticsScreen
import com.solvevia.banking.core.analytics.AnalyticsScreenName
import com.solvevia.banking.core.data.credentials.store.CredentialsStore
import com.solvevia.banking.core.dialog.DialogHelper
import com.solvevia.banking.core.util.consume
import com.solvevia.banking.core.util.observe
import com.solvevia.banking.databinding.FenbevexLoginFragmentBinding
import com.solvevia.banking.screens.login.LoginStateBase
import com.solvevia.banking.uilibrary.ui.extensions.onPreDraw
import kotlin.LazyThreadSafetyMode
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class FenbeVexLoginFragment : BaseFragment(R.layout.fenbevex_login_fragment) {

    /**
     * Resolved lazily without synchronization, on first use in trackLoginSuccess.
     */
    private val trackingService by inject<CredentialsStore>(mode = LazyThreadSafetyMode.NONE)
    private val dialogService by inject<DialogHelper>(mode = LazyThreadSafetyMode.NONE)

    private val binding by BindingDelegate(this)

    override val viewModel by viewModel<FenbeVexLoginViewModel>(mode = LazyThreadSafetyMode.NONE)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.fenbevexLoginLogo.onPreDraw {
            // Views are ready to be drawn, start the postponed enter transition
            requireActivity().startPostponedEnterTransition()
        }
    }

    override fun observeViewModel() {
        // A leftover ResetPinState is reset before the login state is observed.
        if (viewModel.loginState.value is LoginStateBase.ResetPinState) viewModel.resetPendingState()
        // The when is used as an expression and has no else branch, so every LoginStateBase
        // subtype must be handled here; IdleState and ProcessingState do nothing.
        observe(viewModel.loginState) { state ->
            when (state) {
                LoginStateBase.IdleState -> Unit
                LoginStateBase.ProcessingState -> Unit
                LoginStateBase.FinishState -> finishHost()
                LoginStateBase.ResetPinState -> navigateToResetPin()
                LoginStateBase.DialogState -> showDialog()
                LoginStateBase.ForceUpdateState -> navigateToForceUpdate()
                is LoginStateBase.SuccessState -> trackLoginSuccess()
                is LoginStateBase.ForgotPinState -> navigateToForgotPin(state)
                is LoginStateBase.LoginState -> navigateToCredentials(state)
            }.consume()
        }
    }

    private fun finishHost() {
        requireActivity().finish()
    }

    private fun navigateToCredentials(state: LoginStateBase) {
        // The state object must be a type bundleOf accepts, such as Parcelable or Serializable, or
        // bundleOf throws; the string keys must match what the destination reads.
        val args = bundleOf(
            "LOGIN_STATE" to state,
            "FROM_SEAL_ONE_LOGIN_PAGE" to true,
        )
        // Pairs the logo with its transitionName so it can animate as a shared element into the
        // credentials screen.
        val extras = binding.fenbevexLoginLogo to binding.fenbevexLoginLogo.transitionName
        navigate(
            resId = R.id.action_fenbevex_login_fragment_to_credentials_login_fragment,
            args = args,
            navExtras = FragmentNavigatorExtras(extras),
        )
    }

    /**
     * Success is reported twice: once through the base tracker with a fixed screen name, and once
     * through the injected store with this screen's name.
     */
    private fun trackLoginSuccess() {
        tracker.track(AnalyticsScreen(AnalyticsScreenName.LOGIN_SUCCESSFUL))
        trackingService.trackScreen(getScreenName())
    }

    private fun navigateToResetPin() {
        navigate(R.id.action_fenbevex_login_fragment_to_reset_pin_fragment)
    }

    private fun navigateToForceUpdate() {
        navigate(R.id.action_fenbevex_login_fragment_to_force_app_update)
    }

    /**
     * The cooldown is forwarded under the key cooldownTime.
     */
    private fun navigateToForgotPin(state: LoginStateBase.ForgotPinState) {
        navigate(
            resId = R.id.action_fenbevex_login_fragment_to_forgot_pin_fragment,
            args = bundleOf("cooldownTime" to state.cooldownTime),
        )
    }

    /**
     * Only the screen name is passed; the dialog's content is left to dialogService.
     */
    private fun showDialog() {
        dialogService.showDialog(getScreenName())
    }
}
