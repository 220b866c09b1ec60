/*
 * Builds the header of the partial chargeback amount step: a ChargebackHeader showing the
 * transaction and step progress, which wraps a decimal amount field, a spacer and an info message.
 * Values come from the flow state and the input state. Every edit is passed on as raw text through
 * onPartialAmountValueChange, so parsing happens elsewhere.
 */
package chargeback.amount.input

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import chargeback.R
import compose.message.InfoMessageBox
import chargeback.flow.ChargebackFlowState
import chargeback.ui.yesno.ChargebackHeader
import com.solvevia.banking.api.core.model.common.CurrencyCode
import com.solvevia.banking.chargeback.presentation.amount.model.ChargebackPartialAmountInputState
import amountinput.AmountTextInputField
import ui2.Theme
import java.util.Currency

@Composable
internal fun ChargebackPartialAmountHeader(
    flowState: ChargebackFlowState,
    state: ChargebackPartialAmountInputState,
    onPartialAmountValueChange: (newValue: String) -> Unit
) {
    // Throws IllegalStateException during composition when transactionData or its amount is null.
    // After that check transactionData is known to be non-null, so description is read without a
    // safe call.
    ChargebackHeader(
        amount = flowState.transactionData?.amount ?: error("Missing amount"),
        description = flowState.transactionData.description,
        modifier = Modifier.testTag("ChargebackPartialAmountInputScreen_header_container"),
        subtitle = stringResource(id = R.string.chargeback_title_amount),
        hint = stringResource(id = R.string.chargeback_header_amount),
        noPadding = true,
        currentStep = flowState.currentStep,
        stepCount = flowState.stepCount
    ) {
        // A null partialAmount shows as an empty field. The label always uses the euro symbol from
        // java.util.Currency, and that symbol text depends on the default locale.
        AmountTextInputField(
            modifier = Modifier.testTag("ChargebackPartialAmount_input_field"),
            value = state.partialAmount?.value?.toString().orEmpty(),
            onValueChange = { onPartialAmountValueChange(it) },
            supportingText = if (state.showError) {
                // Error text appears only when showError is true and errorResId is set. If
                // showError is true but there is no resource, the field is still marked as an
                // error but shows no message.
                state.errorResId?.let {
                    stringResource(id = it)
                }
            } else {
                null
            },
            label = stringResource(
                id = R.string.chargeback_hint_partial_amount,
                Currency.getInstance(CurrencyCode.EUR.value).symbol
            ),
            isError = state.showError,
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Decimal,
                imeAction = ImeAction.Done
            ),
        )
        // Adds Theme.dimens.s of space between the input field and the info message.
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(height = Theme.dimens.s)
        )
        InfoMessageBox(message = stringResource(id = R.string.chargeback_message_amount_info))
    }
}
