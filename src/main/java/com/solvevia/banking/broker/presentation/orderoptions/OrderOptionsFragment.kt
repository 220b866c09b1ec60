/*
 * Edits the price options of an order (limit and stop amounts, limit type and validity) on a
 * screen whose view model is built from the navigation argument's order data. The fragment renders
 * the view model's state stream and reacts to its one-off actions: errors play an input's
 * animation, and navigation actions open the validity or limit type selection screens. Results
 * from those screens come back under "selected_validity" and "selected_limit_type" and are passed
 * on to the view model. Text edits go from the inputs to the view model and return in state. Apply
 * stores the edited order for the order creation screen under "order_options" and pops back.
 */
package com.solvevia.banking.broker.presentation.orderoptions

import android.os.Bundle
import android.text.InputFilter
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo.IME_ACTION_DONE
import android.view.inputmethod.EditorInfo.IME_ACTION_NEXT
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.amount.AmountFormat
import app.amount.AmountInputFilter
import app.amount.AmountSpanApplier
import app.base.BaseNavigationFragment
import app.banking.support.currencySymbol
import app.banking.support.observeNonNull
import app.banking.support.viewBinding
import app.broker.format.AmountFormatter
import app.order.options.OrderOptionsAction
import app.order.options.OrderOptionsLimitInput
import app.order.options.OrderOptionsViewState
import orderoptions.OrderOptionsFragmentArgs
import orderoptions.OrderOptionsViewModel
import app.resource.R
import app.text3.resolveString
import com.solvevia.banking.api.broker.model.shared.LimitType
import com.solvevia.banking.api.broker.model.shared.Units
import com.solvevia.banking.api.broker.model.shared.Validity
import com.solvevia.banking.broker.data.model.OrderCreationData
import com.solvevia.banking.broker.databinding.OrderOptionsFragmentBinding
import com.google.android.material.appbar.MaterialToolbar
import com.solvevia.banking.uilibrary.ui.StyledTextInput
import compose.Keep
import number.format.LocaleNumberFormat
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ui.input.disableSuggestions
import ui.widget.applyBottomInsetPadding
import ui.widget.setAfterTextChanged

@Keep
class OrderOptionsFragment : BaseNavigationFragment(R.layout.order_options_fragment), TextView.OnEditorActionListener {

    /**
     * The view model receives args.orderData as a Koin parameter, so the same order data the
     * screen was opened with seeds its state.
     */
    val viewModel: OrderOptionsViewModel by viewModel { parametersOf(args.orderData) }

    /**
     * Used only to format the quote shown as the toolbar subtitle.
     */
    private val quoteSource: AmountFormatter by inject()

    private val args by navArgs<OrderOptionsFragmentArgs>()

    private val binding by viewBinding(OrderOptionsFragmentBinding::bind)

    // Hands the edited order back to the order creation screen before leaving.
    private fun returnOrderData(orderDataModel: OrderCreationData) {
        // The value must be written before navigateBack, so it is already in the creation entry's
        // saved state when that screen reads it; getBackStackEntry throws if orderCreationFragment
        // is not on the back stack.
        findNavController().getBackStackEntry(R.id.orderCreationFragment).savedStateHandle["order_options"] = orderDataModel
        navigateBack()
    }

    override fun onPostViewsReady() {
        // State drives all rendering, while events carry one-off actions that are handled once in
        // handleEffect.
        observeNonNull(viewModel.state, ::renderState)
        observeNonNull(viewModel.events, ::handleEffect)
    }

    private fun renderState(viewState: OrderOptionsViewState) {
        binding.includedFirstBinding.apply {
            actionLabel.setTitle(viewState.limitTypeTitle.resolveString(resources))
            actionLabel.setSubtitle(getString(viewState.limitTypeDescription))
            bindInput(limitInput, viewState.limitInput)
            bindInput(stopInput, viewState.stopInput)
            // With no limit input, the stop input is the last field, so its keyboard shows Done,
            // which onEditorAction turns into onApply; with both inputs, Next moves on instead.
            stopInput.textInput.imeOptions = if (viewState.limitInput == null) {
                IME_ACTION_DONE
            } else {
                IME_ACTION_NEXT
            }
            // A null execution info hides the line, and the null text that follows leaves it
            // empty.
            orderExecutionInfo.visibility = if (viewState.orderExecutionInfo != null) {
                View.VISIBLE
            } else {
                View.GONE
            }
            orderExecutionInfo.text = viewState.orderExecutionInfo?.resolveString(resources)
        }
        // The validity row's second text shows the current validity; its first text is set once in
        // onViewCreated.
        binding.includedSecondBinding.secondText.text = viewState.validity.resolveString(resources)
    }

    private fun handleEffect(effect: OrderOptionsAction) {
        // Exhaustive over the actions; Apply is the only one that leaves this screen without
        // opening another.
        when (effect) {
            is OrderOptionsAction.LimitInputError -> binding.includedFirstBinding.limitInput.playAnimation()
            is OrderOptionsAction.StopInputError -> binding.includedFirstBinding.stopInput.playAnimation()
            is OrderOptionsAction.Apply -> returnOrderData(effect.orderData)
            is OrderOptionsAction.ToValiditySelection -> navigateToValiditySelection(effect.orderData)
            is OrderOptionsAction.ToLimitTypeSelection -> navigateToLimitTypeSelection(effect.orderData)
        }
    }

    override fun onStart() {
        super.onStart()
        // Filters are applied again on every start and limit both inputs to the currency amount
        // scale.
        applyInputFilters()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.applyBottomInsetPadding()
        // Title and subtitle come from the navigation argument, not from state, so later edits do
        // not change them.
        binding.toolbar.title = args.orderData.listings.instrument.name.short
        binding.toolbar.subtitle = args.orderData.getQuoteFormatted(quoteSource).resolveString(resources)

        setupOrderButton()

        binding.includedSecondBinding.apply {
            firstText.text = getString(R.string.order_options_validity)
            // When validity can't change, the row is disabled and loses its compound drawables, so
            // it takes no clicks.
            if (viewModel.validityTypeChangeable) {
                root.setOnClickListener(::onSubmitClick)
            } else {
                root.isEnabled = false
                secondText.setCompoundDrawables(null, null, null, null)
            }
        }

        binding.loadingButton.setOnClickListener(::onConfirmClick)

        // Results are read from this fragment's own back stack entry, where the selection screens
        // leave them.
        observeNavigationResult<Validity>(R.id.orderOptionsFragment, "selected_validity", ::onValidityChanged)
        observeNavigationResult<LimitType>(R.id.orderOptionsFragment, "selected_limit_type", ::onLimitTypeChanged)
    }

    override fun getToolbar(): MaterialToolbar = binding.toolbar

    /**
     * Despite its name, this only reports a validity edit; the selection screen opens when the
     * view model emits ToValiditySelection.
     */
    private fun onSubmitClick(view: View) {
        viewModel.onValidityEdit()
    }

    private fun onConfirmClick(view: View) {
        viewModel.onApply()
    }

    private fun onValidityChanged(validity: Validity) {
        viewModel.onValidityChanged(validity)
    }

    private fun onLimitTypeChanged(limitType: LimitType) {
        viewModel.onLimitTypeChanged(limitType)
    }

    private fun applyInputFilters() {
        // One filter array is shared by both inputs.
        val filters = arrayOf<InputFilter>(AmountInputFilter(AmountFormat.CURRENCY.scale()))
        binding.includedFirstBinding.limitInput.textInput.filters = filters
        binding.includedFirstBinding.stopInput.textInput.filters = filters
    }

    private fun setupAmountInput(styledTextInput: StyledTextInput, onInputChanged: (String) -> Unit) {
        styledTextInput.textInputLayout.setSuffixTextColor(AppCompatResources.getColorStateList(requireContext(), R.color.input_suffix))
        // Example: a CURRENCY unit in a locale that writes the symbol first shows the symbol as a
        // prefix and clears the suffix; any other unit, or a locale that writes it after, shows
        // the symbol as a suffix.
        with(args.orderData.limitAmountUnit) {
            val symbol = currencySymbol()
            if (unit == Units.CURRENCY && LocaleNumberFormat.isCurrencySymbolPrefix()) {
                styledTextInput.textInputLayout.setPrefixText(symbol)
                styledTextInput.textInput.suffix = null
            } else {
                styledTextInput.textInputLayout.setPrefixText(null)
                styledTextInput.textInput.suffix = symbol
            }
        }
        styledTextInput.textInput.apply {
            disableSuggestions()
            setOnEditorActionListener(this@OrderOptionsFragment)
            // AmountSpanApplier is attached as a text watcher before the change callback, so it
            // sees each edit as the text changes.
            addTextChangedListener(AmountSpanApplier())
            // Every edit's text goes to the given view model callback, which answers with new
            // state through bindInput.
            setAfterTextChanged(onInputChanged)
        }
    }

    /**
     * Consuming only Done leaves Next and other actions to the system's default handling, such as
     * moving focus to the next field.
     */
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean =
        when (actionId) {
            IME_ACTION_DONE -> {
                viewModel.onApply()
                true
            }

            else -> false
        }

    private fun setupOrderButton() {
        binding.includedFirstBinding.apply {
            // The label opens the limit type selection only when the limit type can change.
            // Otherwise it is disabled and stays in its loading state. The inputs report edits to
            // the view model either way, as a fixed limit type can still need its prices.
            if (viewModel.limitTypeChangeable) {
                actionLabel.setOnClickListener(::onOrderButtonClick)
            } else {
                actionLabel.isEnabled = false
                actionLabel.showLoading()
            }
            setupAmountInput(limitInput, viewModel::onLimitInputChanged)
            setupAmountInput(stopInput, viewModel::onStopInputChanged)
        }
    }

    /**
     * The label click does not navigate by itself; it only calls clearLimits, and the selection
     * screen opens once the view model emits ToLimitTypeSelection.
     */
    private fun onOrderButtonClick(view: View) {
        viewModel.clearLimits()
    }

    private fun navigateToLimitTypeSelection(orderDataModel: OrderCreationData) {
        navigateWithDirection(OrderOptionsFragmentDirections.toLimitTypeSelection(orderDataModel))
    }

    private fun navigateToValiditySelection(orderDataModel: OrderCreationData) {
        navigateWithDirection(OrderOptionsFragmentDirections.toValiditySelection(orderDataModel))
    }

    /**
     * A null state hides the input entirely; a non-null state shows it and refreshes text, hint,
     * distance suffix and error.
     */
    private fun bindInput(styledTextInput: StyledTextInput, state: OrderOptionsLimitInput?) {
        if (state != null) {
            styledTextInput.visibility = View.VISIBLE
            // Without this check, every state emission would rewrite the text, fire the text
            // listeners again and report the same value back to the view model.
            if (state.rawInput != styledTextInput.text) {
                styledTextInput.text = state.rawInput
            }
            styledTextInput.setHint(getString(state.hint))
            // A missing distance clears the suffix text, which is separate from the currency
            // suffix set on the inner text input.
            styledTextInput.textInputLayout.setSuffixText(state.distance.orEmpty())
            // No error resource gives an empty error string.
            styledTextInput.error = state.error?.let { getString(it) }.orEmpty()
        } else {
            styledTextInput.visibility = View.GONE
        }
    }

    companion object
}
