/*
 * Runs the reset-PIN screen, where the user enters a PIN and a password and submits them to
 * ResetPinViewModel.resetPin. The continue button is enabled only while both fields are non-blank.
 * The fragment observes the view model's LoginScreenState to show loading, show an error dialog,
 * navigate to the forced-update screen, or hand a FenbeVex result to DialogHelper.logout. The PIN
 * from CredentialsStore pre-fills the form and also decides the logout reason.
 */
package com.solvevia.banking.screens.login.resetpin

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.solvevia.banking.R
import com.solvevia.banking.base.ui.BaseFragment
import com.solvevia.banking.core.data.credentials.model.SealResult
import com.solvevia.banking.core.data.credentials.store.CredentialsStore
import com.solvevia.banking.core.error.ErrorMessages
import com.solvevia.banking.core.logout.DialogHelper
import com.solvevia.banking.core.logout.LogoutReason
import com.solvevia.banking.core.tracking.AnalyticsScreen
import com.solvevia.banking.core.tracking.AnalyticsScreenName
import com.solvevia.banking.databinding.ResetPinFragmentBinding
import com.solvevia.banking.screens.login.LoginScreenState
import com.solvevia.banking.screens.login.info.ResetPinInfoDialog
import com.solvevia.banking.session.SessionProvider
import com.solvevia.banking.uilibrary.ui.StyledTextInput
import com.solvevia.banking.uilibrary.ui.dialog.error.ErrorDialog
import com.solvevia.banking.uilibrary.ui.extensions.TextInputUtils
import com.solvevia.banking.uilibrary.ui.extensions.ViewLayoutUtils
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class ResetPinFragment : BaseFragment<ResetPinViewModel>(R.layout.reset_pin_fragment) {

    private val fenbeVexService: DialogHelper by inject()

    private val pinViewModel: CredentialsStore by inject()

    private val sessionProvider: SessionProvider by inject()

    /**
     * Read when the fragment instance is constructed, so it resolves the injected store
     * immediately. It keeps that snapshot for the instance's lifetime, even if the view is
     * recreated.
     */
    private val pinState = pinViewModel.getSealResult()

    override val viewModel: ResetPinViewModel by viewModel()

    private val binding by viewBinding(ResetPinFragmentBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // These local functions read the field text at call time, so both submit paths send the
        // current values.
        fun pin() = binding.pinInput.text

        fun password() = binding.resetPinPassword.text

        binding.keyboardDismiss.setOnClickListener { ViewLayoutUtils.hideKeyboard(view) }

        val pinInput = binding.pinInput
        // The PIN watcher is registered before the prefill below, and the password watcher after
        // it.
        watchInput(pinInput)

        val passwordInput = binding.resetPinPassword

        // A stored, non-empty PIN is copied into the PIN field, and focus and the keyboard move to
        // the password field.
        if (!pinViewModel.getSealResult().pin.isNullOrEmpty()) {
            pinInput.setText(pinViewModel.getSealResult().pin)
            passwordInput.requestFocus()
            ViewLayoutUtils.showKeyboard(passwordInput)
        }

        watchInput(passwordInput)

        passwordInput.setOnEditorActionListener {
            // This mirrors the button's enabled rule, so the keyboard action cannot submit while
            // either field is blank.
            if (binding.resetPinContinue.isEnabled) {
                viewModel.resetPin(pin(), password())
            }
        }
        binding.resetPinContinue.setOnClickListener { viewModel.resetPin(pin(), password()) }
        binding.resetPinInfo.setOnClickListener {
            showInfoDialog()
        }
    }

    override fun getToolbar(): Toolbar = binding.toolbar

    override fun observeState() {
        viewModel.state.observe(
            viewLifecycleOwner
        ) { state ->
            when (state) {
                LoginScreenState.Idle -> {
                    // nothing
                }
                LoginScreenState.Loading -> {
                    showLoading()
                }
                is LoginScreenState.LoginState -> {
                    // With clearInputs true, both fields are emptied, so the button's enabled
                    // state depends on the user typing both values again.
                    showError(state, true)
                }
                is LoginScreenState.FenbeVex -> handleSealResult(pinViewModel.getSealResult())
                LoginScreenState.ForceAppUpdate -> {
                    navigateToForceAppUpdate()
                }
                else -> throw IllegalStateException("Unexpected state $state")
            }
        }
    }

    override fun getTrackingScreen(): AnalyticsScreen = AnalyticsScreen(AnalyticsScreenName.LOGIN_FORGOT_PIN)

    private fun navigateToForceAppUpdate() {
        navigate(R.id.action_reset_pin_fragment_to_force_app_update_fragment)
    }

    /**
     * This hides the keyboard and stops the button's loading indicator before showing the resolved
     * error message in a dialog.
     */
    private fun showError(state: LoginScreenState.LoginState, clearInputs: Boolean) {
        view?.let { ViewLayoutUtils.hideKeyboard(it) }

        val continueButton = binding.resetPinContinue
        continueButton.setLoading(false)

        ErrorDialog(this).apply {
            setMessage(ErrorMessages.resolve(state.error, ::getString))
            show()
        }
        if (clearInputs) {
            binding.pinInput.clear()
            binding.resetPinPassword.clear()
        }
    }

    /**
     * Keyboard hiding and the loading indicator are the reverse of what showError undoes.
     */
    private fun showLoading() {
        val continueButton = binding.resetPinContinue
        view?.let { ViewLayoutUtils.hideKeyboard(it) }
        continueButton.setLoading(true)
    }

    private fun handleSealResult(sealResult: SealResult) {
        // SEAL_ONE_INIT only while the stored pin is still the one read when the screen was created
        val logoutReason = if (pinState.pin == sealResult.pin) {
            LogoutReason.SEAL_ONE_INIT
        } else {
            null
        }
        // The stored seal result is cleared only after it has been read, both here and in
        // observeState, and before logout is started.
        pinViewModel.clearSealResult()
        fenbeVexService.logout(entryPointForFenbeVex(), logoutReason)
    }

    private fun watchInput(input: StyledTextInput) {
        TextInputUtils.onTextChanged(input) {
            // isBlank treats whitespace-only text as empty, so a PIN of "12" with a password of "
            // " leaves the button disabled.
            binding.resetPinContinue.isEnabled = !binding.pinInput.text.isBlank() &&
                    !binding.resetPinPassword.text.isBlank()
        }
    }

    private fun showInfoDialog() {
        val dialog = ResetPinInfoDialog.newInstance()
        // The dialog is attached to the activity's fragment manager with no tag.
        dialog.show(requireActivity().supportFragmentManager, null)
    }
}
