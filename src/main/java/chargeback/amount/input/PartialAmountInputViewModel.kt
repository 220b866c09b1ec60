/*
 * Holds the partial chargeback amount state in a MutableStateFlow seeded from the constructor.
 * updateAmount parses typed text with a strict pattern and scales it to two decimals. It then
 * checks the value against the transaction amount and stores the amount together with any error;
 * text that cannot be parsed only clears the amount. updatePartialAmount restores an amount from
 * PartialAmountData unless it is EMPTY. isInputValid runs before continuing: it flags an error
 * when no positive amount is held and reports whether any error is showing.
 */
package chargeback.amount.input

import strings.CardLossReasonStrings as CardLossStrings
import app.amount.AmountInputFilter
import app.banking.support.isNegative
import app.banking.support.isPositive
import app.base.DisposableViewModel
import com.solvevia.banking.api.core.model.common.Amount
import com.solvevia.banking.api.core.model.common.CurrencyCode
import com.solvevia.banking.chargeback.presentation.amount.model.ChargebackPartialAmountInputState
import com.solvevia.banking.chargeback.presentation.amount.model.PartialAmountData
import java.math.BigDecimal
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.updateAndGet

internal class PartialAmountInputViewModel(state: ChargebackPartialAmountInputState) :
    DisposableViewModel() {

    private val _state: MutableStateFlow<ChargebackPartialAmountInputState> =
        MutableStateFlow(state)
    val stateFlow: MutableStateFlow<ChargebackPartialAmountInputState>
        get() = _state

    /**
     * Text rejected by the pattern and text BigDecimal cannot read both give null, so callers
     * handle them the same way.
     */
    private fun parseAmount(input: String): BigDecimal? {
        if (!AmountInputFilter.AmountPattern.STRICT.regex().matches(input)) return null
        return input.toBigDecimalOrNull()
    }

    // Returns the error message resource, or null when the amount is valid.
    private fun validateAmount(inputAmount: BigDecimal): Int? {
        val state = _state.value
        // A missing transaction amount falls back to zero and then throws, so validation needs a
        // known transaction amount.
        val transactionAmount = state.transactionAmount?.value ?: BigDecimal.ZERO
        if (transactionAmount == BigDecimal.ZERO) throw IllegalStateException("Transaction amount is not available")
        return when {
            inputAmount.isNegative() -> CardLossStrings.invalidAmountError
            // The bound uses the absolute value, so a transaction of -50.00 still allows up to
            // 50.00, while 50.01 gets the exceeds error.
            inputAmount > transactionAmount.abs() -> CardLossStrings.amountExceedsTransactionError
            else -> null
        }
    }

    fun updateAmount(value: String) {
        // Scale is fixed at two places, so "5" is stored as 5.00.
        val parsed = parseAmount(value)?.setScale(2)
        if (parsed != null) {
            val error = validateAmount(parsed)
            _state.updateAndGet {
                it.copy(
                    partialAmount = Amount(
                        value = parsed,
                        currencyCode = CurrencyCode.EUR
                    ),
                    showError = error != null,
                    errorResId = error,
                )
            }
        } else {
            // Only the amount is cleared, so showError and errorResId keep their previous values.
            _state.updateAndGet {
                it.copy(
                    partialAmount = null,
                )
            }
        }
    }

    fun updatePartialAmount(data: PartialAmountData) {
        // Restoring EMPTY is a no-op, so the amount already entered is kept.
        if (data == PartialAmountData.EMPTY) return
        _state.updateAndGet {
            it.copy(
                partialAmount = data.partialAmount,
            )
        }
    }

    fun isInputValid(): Boolean {
        // A null amount and zero both count as invalid, because only a positive value passes.
        val validAmount = _state.value.partialAmount?.value?.isPositive ?: false
        if (!validAmount) _state.updateAndGet {
            it.copy(
                showError = true,
                errorResId = CardLossStrings.invalidAmountError,
            )
        }

        // The result depends on showError, so an exceeds error set earlier by updateAmount also
        // blocks continuing.
        return !_state.value.showError
    }
}
