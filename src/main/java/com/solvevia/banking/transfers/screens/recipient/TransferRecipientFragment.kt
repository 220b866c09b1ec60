/*
 * Collects the recipient's name, IBAN and BIC for a transfer and saves them into the shared
 * transfer details. Every text change in the three fields sends all current values to the view
 * model through onInputChanged. The view model answers with a state, which drives error flags, the
 * bank name line, whether the BIC field is shown and whether continue is enabled. It also sends
 * one-off effects that either scroll to an error or carry the checked values to save. Saving
 * copies those values into the model's transfer details, then either finishes with a result in
 * edit mode or moves on to the transfer screen.
 */
package com.solvevia.banking.transfers.screens.recipient

import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import com.solvevia.banking.analytics.tracking.AnalyticsEvent
import com.solvevia.banking.analytics.tracking.TrackingEventType
import com.solvevia.banking.base.util.observe
import app.banking.support.viewBinding
import com.solvevia.banking.shared.textinput.bic.BicInputFilter
import com.solvevia.banking.shared.textinput.bic.BicTextWatcher
import com.solvevia.banking.shared.textinput.iban.IbanInputFilter
import com.solvevia.banking.shared.textinput.iban.IbanTextWatcher
import com.solvevia.banking.shared.textinput.name.CharacterLimitFilter
import com.solvevia.banking.transfers.R
import com.solvevia.banking.transfers.databinding.TransferRecipientFragmentBinding
import com.solvevia.banking.transfers.ui.base.BaseTransferAmountFragment
import com.solvevia.banking.uilibrary.ui.extensions.onTextChanged
import com.solvevia.banking.uilibrary.ui.extensions.show
import org.koin.androidx.viewmodel.ext.android.viewModel

class TransferRecipientFragment : BaseTransferAmountFragment(R.layout.transfer_recipient_fragment), TextView.OnEditorActionListener {

    private val binding by viewBinding(TransferRecipientFragmentBinding::bind)
    override val toolbar: Toolbar get() = binding.transferRecipientToolbar
    override val viewModel: TransferRecipientViewModel by viewModel()
    /**
     * These lambdas read the binding each time they are called, not when they are created, so they
     * must only run while the fragment's view exists.
     */
    private val nameText: () -> String = { binding.transferRecipientNameInput.text }
    private val ibanText: () -> String = { binding.transferRecipientIbanInput.text }
    private val bicText: () -> String = { binding.transferRecipientBicInput.text }
    private val nameLineCount: () -> Int = { binding.transferRecipientNameInput.lineCount }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Passes the current input values to the view model whenever one of the fields changes.
        val continueAction: () -> Unit = {
            viewModel.onInputChanged(nameText(), ibanText(), bicText(), nameLineCount())
        }

        binding.transferRecipientNameInput.textInput.run {
            filters += CharacterLimitFilter()
            // Next moves focus on instead of submitting, and this field gets no editor action
            // listener, so onEditorAction never runs for the name.
            imeOptions = EditorInfo.IME_ACTION_NEXT
            setRawInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS or InputType.TYPE_TEXT_FLAG_CAP_WORDS)
            onTextChanged { continueAction.invoke() }
        }
        binding.transferRecipientIbanInput.textInput.run {
            filters += listOf(InputFilter.AllCaps(), IbanInputFilter())
            // The watcher gets the screen density from resources, not a fixed pixel value.
            addTextChangedListener(IbanTextWatcher(resources.displayMetrics.density))
            setOnEditorActionListener(this@TransferRecipientFragment)
            onTextChanged { continueAction.invoke() }
        }
        binding.transferRecipientBicInput.textInput.run {
            filters += listOf(InputFilter.AllCaps(), BicInputFilter())
            addTextChangedListener(BicTextWatcher(resources.displayMetrics.density))
            setOnEditorActionListener(this@TransferRecipientFragment)
            onTextChanged { continueAction.invoke() }
        }

        // The tap is tracked before checking anything; the view model decides validity and replies
        // through the effects observed below.
        binding.transferRecipientContinue.setOnClickListener {
            tracker.track(AnalyticsEvent(TrackingEventType.ACCOUNT_TRANSFER_NAME_ENTERED))
            viewModel.onContinueClicked(nameText(), ibanText(), bicText(), nameLineCount())
        }

        // Edit mode only changes the title and button label here; how a save ends is chosen in
        // saveRecipient.
        if (isEditMode()) {
            binding.transferRecipientToolbar.title = getString(R.string.bank_accounts_transfer_edit_recipient_title)
            binding.transferRecipientContinue.text = getString(R.string.bank_accounts_transfer_edit_recipient_save_cta)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The details are handed to the view model first, because each setText below fires that
        // field's onTextChanged listener and so calls onInputChanged.
        viewModel.setTransferDetails(model.transferDetails())

        binding.transferRecipientIbanInput.setText(model.transferDetails().creditorIban)
        binding.transferRecipientBicInput.setText(model.transferDetails().creditorBic)
        binding.transferRecipientNameInput.setText(model.transferDetails().creditorName)

        binding.transferRecipientNameInput.show()
    }

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // Only Done from the IBAN or BIC field submits, and only while the continue button is
        // enabled. Any other action returns false, so the keyboard's default handling still runs.
        if (actionId == EditorInfo.IME_ACTION_DONE && binding.transferRecipientContinue.isEnabled) {
            viewModel.onContinueClicked(nameText(), ibanText(), bicText(), nameLineCount())
            return true
        }
        return false
    }

    override fun observeViewModel() {
        observe(viewModel.state) { state ->
            binding.transferRecipientNameInput.characterCount = state.nameCharacterCount
            binding.transferRecipientNameInput.isErrorVisible = state.isNameError

            binding.transferRecipientIbanInput.isErrorVisible = state.isIbanError
            // A non-null bankLookupError always shows the fixed own-accounts message, whatever the
            // error holds, and forces the bank info visible. Otherwise the info is visible only
            // for a non-empty bankName. For example, a null bankName hides it and sets the text to
            // null.
            binding.transferRecipientBankName.text = state.bankLookupError
                ?.let {
                    binding.transferRecipientBankInfo.visibility = View.VISIBLE
                    resources.getString(R.string.bank_accounts_transfer_error_iban_in_own_accounts)
                }
                ?: run {
                    binding.transferRecipientBankInfo.isVisible = !state.bankName.isNullOrEmpty()
                    state.bankName
                }

            // A BIC that is no longer required is cleared, so later reads of bicText() do not send
            // a value the user can no longer see.
            if (!state.isBicRequired) {
                binding.transferRecipientBicInput.clear()
            }
            binding.transferRecipientBicInput.isVisible = state.isBicRequired
            binding.transferRecipientBicInput.isErrorVisible = state.isBicError

            binding.transferRecipientContinue.isEnabled = state.isContinueEnabled
        }

        // Effects are one-off actions, unlike state, which is redrawn in full on each emission.
        observe(viewModel.effects) { effect ->
            when (effect) {
                is TransferRecipientEffect.ShowNameError -> binding.transferRecipientNameInput.scrollToError()
                is TransferRecipientEffect.ShowIbanError -> binding.transferRecipientIbanInput.scrollToError()
                is TransferRecipientEffect.ShowBicError -> binding.transferRecipientBicInput.scrollToError()
                is TransferRecipientEffect.SaveRecipient -> saveRecipient(effect.name, effect.iban, effect.bic)
            }
        }
    }

    private fun saveRecipient(name: String, iban: String, bic: String?) {
        // copy keeps every other transfer detail and replaces only the three creditor fields; bic
        // may be null when no BIC was required.
        model.updateTransferDetails(model.transferDetails().copy(creditorName = name, creditorIban = iban, creditorBic = bic))

        // In edit mode the screen returns to its caller; otherwise the navigation action opens the
        // transfer screen.
        if (isEditMode()) {
            finishWithResult()
        } else {
            navigateNext(R.id.action_transferRecipientFragment_to_transferFragment)
        }
    }

    companion object {

        /**
         * The edit mode is stored in the fragment arguments under the key "editMode".
         */
        fun newInstance(editMode: BaseTransferAmountFragment.EditMode): TransferRecipientFragment =
            TransferRecipientFragment().apply {
                arguments = bundleOf("editMode" to editMode)
            }
    }
}
