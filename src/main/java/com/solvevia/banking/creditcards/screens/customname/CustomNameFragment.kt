/*
 * Screen where the user names a credit card: it fills the form from navigation arguments, checks
 * input as it changes and submits through ActionViewModel. When the view model's nameChanged
 * emits, the screen tracks the outcome, stores a CustomNameResultDTO under "custom_name" in the
 * previous back stack entry's saved state and navigates up. A submit comes from the button or the
 * keyboard action, and the keyboard path is gated by the button's enabled state.
 */
package com.solvevia.banking.creditcards.screens.customname

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.solvevia.banking.base.model.ProductCardType
import com.solvevia.banking.base.ui.BaseFragment
import app.banking.support.viewBinding
import com.solvevia.banking.creditcards.R
import com.solvevia.banking.creditcards.databinding.CustomNameFragmentBinding
import com.solvevia.banking.creditcards.domain.CustomNameResultDTO
import livedata.observe
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import session.sessionScope
import textinput.onTextChanged
import textinput.setMarkdownTextWatcher
import tracking.Tracker
import validation.isValidText
import viewmodel.ActionViewModel
import viewmodel.SharedViewModel

/**
 * Fragment with a toolbar and a form for entering a custom name for a credit card.
 */
class CustomNameFragment : BaseFragment(R.layout.custom_name_fragment) {

    /**
     * Read from navigation arguments; its state supplies the current name, product id and both
     * card types.
     */
    private val sharedViewModel by navArgs<SharedViewModel>()

    private val binding by viewBinding(CustomNameFragmentBinding::bind)

    private val tracker: Tracker by inject()

    /**
     * The view model receives the session taken from the "USER_SESSION" scope as a constructor
     * parameter.
     */
    val viewModel: ActionViewModel by viewModel {
        parametersOf(sessionScope("USER_SESSION").session())
    }

    override fun getToolbar(): Toolbar = binding.changeNameToolbar

    override fun onViewReady() {
        observe(viewModel.nameChanged) {
            // The emitted flag is asserted non-null and sent back with the text currently in the
            // field.
            finishWithResult(it!!, binding.nameInput.text)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // VISA cards get their own title; the same title doubles as the input hint.
        val title = when (sharedViewModel.state.productCardType) {
            ProductCardType.VISA -> getString(R.string.custom_name_title_visa)
            else -> getString(R.string.custom_name_title)
        }

        binding.apply {
            changeNameToolbar.title = title
            submitButton.setOnClickListener {
                submitName()
            }
        }

        with(binding.nameInput) {
            setText(sharedViewModel.state.name)
            textInput.setMarkdownTextWatcher()
            // The listener is added after setText, so the prefilled name is not checked and the
            // button keeps its layout state until the first edit.
            setErrorVisible(false)
            hint = title
            setOnEditorActionListener { submitIfEnabled() }

            // The name must be non-empty and at most 100 characters long
            onTextChanged {
                // The Boolean result is the receiver: an invalid value shows the error and
                // disables submit.
                with(isValidText(it, 100) { it.isNotEmpty() }) {
                    setErrorVisible(!this)
                    binding.submitButton.isEnabled = this
                }
            }
        }
    }

    private fun finishWithResult(changed: Boolean, name: String?) {
        tracker.trackResult(changed)
        val result = CustomNameResultDTO(changed, name)
        // The caller reads "custom_name" from its saved state; with no previous entry the result
        // is lost, but the screen still navigates up.
        findNavController().previousBackStackEntry?.savedStateHandle?.set("custom_name", result)
        navigateUp()
    }

    private fun submitIfEnabled() {
        if (binding.submitButton.isEnabled) {
            submitName()
        }
    }

    private fun submitName() {
        // The submit is tracked before the request, so it is counted even when the name change
        // later fails.
        tracker.trackSubmit(sharedViewModel.state.cardType)
        viewModel.submit(sharedViewModel.state.productId, sharedViewModel.state.productCardType, sharedViewModel.state.cardType, binding.nameInput.text)
    }

    companion object
}
