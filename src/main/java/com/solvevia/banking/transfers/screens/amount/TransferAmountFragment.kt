/*
 * Collects a transfer amount and a payment purpose for the recipient held in detailsStoreOf. Both
 * values go to TransferAmountViewModel for validation on every text change and again for
 * submission. The view model answers through state, which drives the hint, balance, character
 * count, error and continue button, and through effects. ApplyDetailsEffect writes the values back
 * into detailsStoreOf and moves on. onViewCreated wires the inputs and listeners, and f1 seeds the
 * view model and both fields from the stored details; when isAmountEditable, configureEditMode
 * reshapes the screen to show only one of the two inputs.
 */
package com.solvevia.banking.transfers.screens.amount

import android.os.Bundle
import android.text.InputType
import android.text.method.DigitsKeyListener
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.os.bundleOf
import com.solvevia.banking.analytics.events.AnalyticsEvent
import com.solvevia.banking.analytics.events.TrackingEventType
import com.solvevia.banking.base.util.IbanFormatter
import com.solvevia.banking.base.util.observe
import app.banking.support.viewBinding
import com.solvevia.banking.shared.input.amount.AmountInputFilter
import com.solvevia.banking.shared.input.amount.AmountTextWatcher
import com.solvevia.banking.shared.input.text.CharacterLimitFilter
import com.solvevia.banking.transfers.ColorIds
import com.solvevia.banking.transfers.LayoutIds
import com.solvevia.banking.transfers.MessageIds
import com.solvevia.banking.transfers.StringIds
import com.solvevia.banking.transfers.databinding.TransferAmountFragmentBinding
import com.solvevia.banking.transfers.ui.base.BaseTransferAmountFragment
import com.solvevia.banking.transfers.ui.base.BaseTransferAmountFragment.EditMode
import com.solvevia.banking.uilibrary.ui.extensions.bindTextChanges
import com.solvevia.banking.uilibrary.ui.extensions.hideKeyboard
import com.solvevia.banking.uilibrary.ui.extensions.showKeyboard
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class TransferAmountFragment :
    BaseTransferAmountFragment(LayoutIds.transfer_amount_fragment),
    TextView.OnEditorActionListener {

    private val binding by viewBinding(TransferAmountFragmentBinding::bind)
    /**
     * Koin passes the current detailsStoreOf.details as a construction parameter, captured when
     * the view model is first created.
     */
    override val viewModel: TransferAmountViewModel by viewModel { parametersOf(detailsStoreOf.details) }

    /**
     * Both providers read the field text each time they are invoked, so validate and submit always
     * get the latest input rather than a snapshot.
     */
    private val amountProvider = { binding.transferAmountInput.text.toString() }
    private val purposeProvider = { binding.transferAmountDescriptionInput.text }

    companion object Factory {
        /**
         * bundleOf throws IllegalArgumentException at runtime if EditMode is not a type a Bundle
         * can hold.
         */
        fun newInstance(editMode: EditMode) = TransferAmountFragment().apply {
            arguments = bundleOf("editMode" to editMode)
        }
    }

    override val toolbar: Toolbar get() = binding.transferAmountToolbar

    /**
     * EDIT_AMOUNT keeps only the amount input and clears the subtitle; any other mode hides the
     * amount group and pins the description to the top. In both cases the continue button gets its
     * text here.
     */
    private fun configureEditMode() {
        if (editMode == EditMode.EDIT_AMOUNT) {
            binding.transferAmountToolbar.title = getString(StringIds.editAmountTitle)
            binding.transferAmountToolbar.subtitle = ""
            binding.transferAmountDescriptionInput.visibility = View.GONE
            binding.transferAmountInput.showKeyboard()
        } else {
            // Move the description input to the top of the content layout
            ConstraintSet().run {
                // Cloning copies the layout's current constraints, so only the description's
                // vertical constraints change; its bottom constraint is cleared before its top is
                // tied to the parent's top so it is no longer held between both edges.
                clone(binding.transferAmountContentLayout)
                clear(binding.transferAmountDescriptionInput.id, ConstraintSet.BOTTOM)
                connect(
                    binding.transferAmountDescriptionInput.id,
                    ConstraintSet.TOP,
                    binding.transferAmountContentLayout.id,
                    ConstraintSet.TOP
                )
                applyTo(binding.transferAmountContentLayout)
            }
            binding.transferAmountInputGroup.visibility = View.GONE
            binding.transferAmountDescriptionInput.showKeyboard()
        }
        binding.transferAmountContinue.text = getString(StringIds.continueButton)
    }

    /**
     * Runs on ApplyDetailsEffect; copy keeps every other detail field, and the keyboard is hidden
     * before the screen is left.
     */
    private fun saveDetails(amount: String, purpose: String) {
        detailsStoreOf.updateDetails(
            detailsStoreOf.details.copy(
                amount = amount,
                description = purpose
            )
        )
        binding.transferAmountInput.hideKeyboard()
        if (isAmountEditable) {
            navigateNext()
        } else {
            showMessage(MessageIds.genericError)
        }
    }

    /**
     * A blank hint switches textView4 to the hint color; any other hint gives it the normal text
     * color.
     */
    private fun updateHint(hint: String) {
        binding.transferAmountInput.hint = hint
        binding.textView4.setTextColor(
            if (hint.isBlank()) {
                resources.getColor(ColorIds.hintColor, null)
            } else {
                resources.getColor(ColorIds.textColor, null)
            }
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both inputs share this action, so each change validates the amount and the purpose
        // together.
        val validateAction = { viewModel.validate(amountProvider(), purposeProvider()) }

        with(binding) {
            transferAmountInput.keyListener = DigitsKeyListener.getInstance("0123456789.,")
            // setRawInputType only picks the keyboard layout, which leaves the DigitsKeyListener
            // above in place; setInputType would replace it.
            transferAmountInput.setRawInputType(
                InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_NUMBER_FLAG_SIGNED
            )
            // The title joins the transferTo string and the creditor name directly, with no
            // separator added here.
            transferAmountToolbar.title = getString(StringIds.transferTo) + detailsStoreOf.details.creditorName
            transferAmountToolbar.subtitle = IbanFormatter.format(detailsStoreOf.details.toCreditor().account.iban)
            // The amount field's filters are replaced outright, while the description appends its
            // CharacterLimitFilter so any filters already on that view stay active.
            transferAmountInput.filters = arrayOf(AmountInputFilter())
            transferAmountInput.addTextChangedListener(AmountTextWatcher())
            transferAmountInput.bindTextChanges { validateAction.invoke() }
            val textInput = transferAmountDescriptionInput.textInput
            textInput.filters = textInput.filters + CharacterLimitFilter()
            // With IME_ACTION_DONE, the keyboard's action key reaches onEditorAction below.
            textInput.imeOptions = EditorInfo.IME_ACTION_DONE
            textInput.setRawInputType(
                InputType.TYPE_TEXT_FLAG_CAP_SENTENCES or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
            )
            textInput.setOnEditorActionListener(this@TransferAmountFragment)
            textInput.bindTextChanges { validateAction.invoke() }
            // The amount event is tracked on every tap, but the purpose event only when the
            // purpose is not blank; the view model may answer with ApplyDetailsEffect.
            transferAmountContinue.setOnClickListener {
                tracker.track(
                    AnalyticsEvent(TrackingEventType.ACCOUNT_TRANSFER_AMOUNT_ENTERED)
                )
                if (purposeProvider().isNotBlank()) {
                    tracker.track(
                        AnalyticsEvent(TrackingEventType.ACCOUNT_TRANSFER_PURPOSE_ENTERED)
                    )
                }
                viewModel.submit(amountProvider(), purposeProvider())
            }
        }
        if (isAmountEditable) {
            configureEditMode()
        }
    }

    /**
     * Initializes the view model from the stored details, then fills both inputs with the stored
     * amount and description.
     */
    override fun f1(savedInstanceState: Bundle?) {
        super.f1(savedInstanceState)
        viewModel.initialize(detailsStoreOf.details)
        binding.transferAmountInput.setText(detailsStoreOf.details.amount)
        binding.transferAmountDescriptionInput.setText(detailsStoreOf.details.description)
        binding.transferAmountInput.showKeyboard()
    }

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // Submitting only while continue is enabled keeps the keyboard from bypassing the disabled
        // button; returning true consumes the action, and false leaves it to the default handling.
        return if (actionId == EditorInfo.IME_ACTION_DONE && binding.transferAmountContinue.isEnabled) {
            viewModel.submit(amountProvider(), purposeProvider())
            true
        } else {
            false
        }
    }

    override fun observeViewModel() {
        // Every state emission rewrites all five view properties, so none keep values from an
        // earlier state.
        observe(viewModel.state) {
            updateHint(it.hint)
            binding.transferAmountBalance.text = it.balance
            binding.transferAmountDescriptionInput.setCharacterCount(it.characterCount)
            binding.transferAmountDescriptionInput.setErrorVisible(it.errorVisible)
            binding.transferAmountContinue.isEnabled = it.continueEnabled
        }
        observe(viewModel.effects) {
            // ClearAmountEffect empties only the amount field, while ApplyDetailsEffect saves both
            // values and proceeds.
            when (it) {
                is TransferAmountEffect.ClearAmountEffect -> binding.transferAmountInput.setText("")
                is TransferAmountEffect.ApplyDetailsEffect -> saveDetails(it.amount, it.purpose)
            }
        }
    }
}
