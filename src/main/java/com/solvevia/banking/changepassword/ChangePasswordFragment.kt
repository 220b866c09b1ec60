/*
 * Runs a two-step password change screen: the fragment forwards typed text and button or keyboard
 * actions to ChangePasswordViewModel, then redraws every field, condition and button from each
 * emitted view state. The first step shows the new password with its conditions and a continue
 * button, and the state can then reveal the repeat field and a confirm button. Events from the
 * view model switch the confirm button's loading state, show errors, start the forgot-PIN flow or
 * finish. On success a fragment result is posted, then the screen logs out or navigates up,
 * depending on the isLogout navigation argument.
 */
package com.solvevia.banking.changepassword

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.solvevia.banking.base.ui.BaseFragment
import com.solvevia.banking.base.util.FlowObserver
import app.banking.support.viewBinding
import com.solvevia.banking.changepassword.databinding.ChangePasswordFragmentBinding
import com.solvevia.banking.shared.flow.ConsentPresenter
import com.solvevia.banking.shared.flow.FlowOrigin
import com.solvevia.banking.shared.session.domain.logout.LogoutUseCase
import com.solvevia.banking.uilibrary.ui.extensions.textChangedListener
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class ChangePasswordFragment : BaseFragment(R.layout.change_password_fragment) {

    private val navArgs by navArgs<ChangePasswordFragmentArgs>()

    private val binding by viewBinding(ChangePasswordFragmentBinding::bind)

    override val viewModel: ChangePasswordViewModel by viewModel()

    private val logoutHelper: LogoutUseCase by inject()
    private val forgotPinHelper: ConsentPresenter by inject()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        showBackButton(!navArgs.isLogout())

        binding.changePasswordInput.textChangedListener { viewModel.onNewPasswordInput(it) }
        binding.changePasswordInput.setClearable(false)
        // The keyboard action on the first field runs the same continue check as the continue
        // button, and the repeat field's action matches the confirm button.
        binding.changePasswordInput.setOnEditorActionListener { continueAfterCheck() }

        binding.changePasswordRepeatInput.textChangedListener {
            // Both values are sent so the view model can compare them, and the first field's
            // current text is read again on every keystroke in the repeat field.
            viewModel.onRepeatPasswordInput(binding.changePasswordInput.text, it)
        }
        binding.changePasswordRepeatInput.setClearable(false)
        binding.changePasswordRepeatInput.setOnEditorActionListener { confirmPasswordChange() }

        binding.changePasswordContinueButton.setOnClickListener { continueAfterCheck() }
        binding.changePasswordConfirmButton.setOnClickListener { confirmPasswordChange() }
    }

    override fun getToolbar() = binding.changePasswordToolbar

    override fun observeViewModel() {
        FlowObserver.observe(this, viewModel.events()) {
            when (it) {
                is ChangePasswordEvent.Loading -> binding.changePasswordConfirmButton.setLoading(true)
                is ChangePasswordEvent.Success -> onPasswordChanged()
                is ChangePasswordEvent.ForgotPin -> startForgotPinFlow()
                is ChangePasswordEvent.Error -> {
                    // Loading is cleared only here, so on Success the button keeps spinning while
                    // the screen leaves or logs out.
                    binding.changePasswordConfirmButton.setLoading(false)
                    showError(it.error())
                }
            }
        }

        FlowObserver.observe(this, viewModel.viewState()) {
            binding.changePasswordDescription.text = it.description()

            binding.changePasswordInput.apply {
                text = it.password()
                // Setting text from state can move the cursor, so the selection is put back at the
                // end so that typing continues after the last character.
                textInput.setSelection(it.password().length)
                setErrorVisible(it.showPasswordError())
            }

            binding.changePasswordRepeatInput.apply {
                text = it.repeatPassword()
                visibility = if (it.showRepeatPassword()) View.VISIBLE else View.GONE
                setErrorVisible(it.showRepeatPasswordError())
                // While the repeat field is visible, it takes focus and its cursor moves to the
                // end on every state emission, not only when it first appears.
                if (it.showRepeatPassword()) {
                    requestFocus()
                    textInput.setSelection(it.repeatPassword().length)
                }
            }

            binding.changePasswordConditions.visibility = if (it.showConditions()) View.VISIBLE else View.GONE
            binding.changePasswordContinueButton.visibility = if (it.showContinueButton()) View.VISIBLE else View.GONE
            binding.changePasswordConfirmButton.visibility = if (it.showConfirmButton()) View.VISIBLE else View.GONE

            updateConditions(it.conditions(), it.showConditionErrors())
        }
    }

    private fun startForgotPinFlow() {
        // The flow origin tells the consent presenter which variant started forgot-PIN:
        // PASSWORD_FORGOT_PIN when isLogout is true, FORGOT_PIN otherwise.
        val flow = when {
            navArgs.isLogout() -> FlowOrigin.PASSWORD_FORGOT_PIN
            else -> FlowOrigin.FORGOT_PIN
        }
        forgotPinHelper.startFlow(requireActivity(), flow)
    }

    private fun onPasswordChanged() {
        // The result is posted before leaving, so a screen listening on "success_request_key" can
        // show the success message.
        setFragmentResult(
            "success_request_key",
            bundleOf("success_message_key" to getString(R.string.change_password_success_message))
        )

        when {
            navArgs.isLogout() -> {
                // The password comes from the input field, which the view state keeps in step with
                // what was entered.
                logoutHelper.rememberPassword(binding.changePasswordInput.text)
                logoutHelper.logout(requireActivity(), FlowOrigin.PASSWORD_LOGOUT)
            }
            else -> findNavController().navigateUp()
        }
    }

    private fun confirmPasswordChange() = viewModel.onConfirmClicked()

    private fun continueAfterCheck() = viewModel.onContinueClicked()

    /**
     * A fulfilled condition gets the fulfilled icon and default colour. An unmet one gets the open
     * icon and default colour until showErrors is true. After that it gets the failed icon and
     * error colour. For example, isFulfilled=false with showErrors=true gives ic_condition_failed
     * and change_password_condition_error.
     */
    private fun TextView.styleConditionText(isFulfilled: Boolean, showErrors: Boolean) {
        setCompoundDrawablesWithIntrinsicBounds(
            when {
                isFulfilled -> R.drawable.ic_condition_fulfilled
                !showErrors -> R.drawable.ic_condition_open
                else -> R.drawable.ic_condition_failed
            }, 0, 0, 0
        )
        setTextColor(
            ContextCompat.getColor(
                context,
                if (isFulfilled || !showErrors) R.color.change_password_condition_default
                else R.color.change_password_condition_error
            )
        )
    }

    private fun updateConditions(conditions: PasswordConditions, showErrors: Boolean) {
        // The max-length and valid-character rows are shown only when violated, while the three
        // rows below are always present and only restyled.
        binding.changePasswordConditionMaxLength.visibility =
            if (conditions.isMaxLengthOk()) View.GONE
            else View.VISIBLE

        binding.changePasswordConditionValidChars.visibility =
            if (conditions.isValidChars()) View.GONE
            else View.VISIBLE

        binding.changePasswordConditionMinDigits.styleConditionText(
            isFulfilled = conditions.isMinDigitsMet(),
            showErrors = showErrors
        )

        binding.changePasswordConditionMinLength.styleConditionText(
            isFulfilled = conditions.isMinLengthMet(),
            showErrors = showErrors
        )

        binding.changePasswordConditionMinLetters.styleConditionText(
            isFulfilled = conditions.isMinLettersMet(),
            showErrors = showErrors
        )
    }

}
