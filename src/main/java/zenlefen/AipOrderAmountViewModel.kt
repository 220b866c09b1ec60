/*
 * Holds the amount entered for an order plan and checks it against bounds taken from the presets.
 * Each handler rebuilds the whole state through buildState. Range errors appear only after
 * continue is pressed, and an error passed to showValidationError takes the place of the range
 * checks. A parsed amount that passes the checks is emitted as a Continue action carrying a copy
 * of the order data.
 */
package zenlefen

import app.banking.support.asLiveData
import app.banking.support.parseDecimal
import app.base.DisposableViewModel
import app.scheduling.SingleLiveEvent
import app.resource.ResourceIds
import app.text3.Text
import aip.orderamount.AipOrderAmountPreset
import aip.orderamount.AipOrderAmountState
import zenlefen.compose.OrderAction
import androidx.lifecycle.LiveData
import com.solvevia.banking.api.broker.model.shared.Amount
import com.solvevia.banking.api.broker.model.shared.Units
import com.solvevia.banking.api.core.model.common.CurrencyCode
import com.solvevia.banking.broker.data.model.AipOrderDataModel
import com.solvevia.banking.broker.presentation.zenlefen.model.AipOrderValidationError
import compose.Keep2
import java.math.BigDecimal
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

@Keep2
class AipOrderAmountViewModel(
    orderData: AipOrderDataModel
) : DisposableViewModel() {
    private val orderData = orderData

    private val mutableState =
        MutableStateFlow(AipOrderAmountState())

    val uiState: StateFlow<AipOrderAmountState> = mutableState.asStateFlow()

    /**
     * Continue actions are posted here, and the UI observes them through the read-only
     * eventsLiveData.
     */
    private val events: SingleLiveEvent<OrderAction> = SingleLiveEvent()

    internal val eventsLiveData: LiveData<OrderAction> = events.asLiveData()

    /**
     * The first preset is the lower bound only when a minimum rate exists; the last preset is
     * always the upper bound.
     */
    val amountPresets: AipOrderPresets =
        AipOrderPresets(orderData.isStock, orderData.minimumRate)

    private fun buildState(
        amountRaw: String?,
        continuePressed: Boolean,
        validationError: AipOrderValidationError?
    ): AipOrderAmountState {
        // When parseDecimal returns null, amountParsed stays null, and validateAmount then reports
        // no error.
        val parsedAmount: BigDecimal? = amountRaw.parseDecimal()

        // An error passed in wins; the range checks run only when none is given.
        return AipOrderAmountState(
            amountRaw = amountRaw.orEmpty(),
            amountParsed = parsedAmount,
            error = validationError ?: validateAmount(parsedAmount, continuePressed)
        )
    }

    private fun validateAmount(
        amount: BigDecimal?,
        continuePressed: Boolean
    ): AipOrderValidationError? {
        return when {
            amount == null -> null

            // While the user types or picks a preset, out-of-range values are not flagged yet.
            !continuePressed -> null

            // Example: with a minimum rate of 25, an amount of 10 after continue gets the
            // too-small error quoting the minimum preset's label.
            amountPresets.minimumPreset != null && amount < amountPresets.minimumPreset.value -> {
                AipOrderValidationError(
                    ResourceIds.aip_rate_amount_too_small_error_v2,
                    Text.Res(ResourceIds.aip_rate_amount_too_small_error_v2_Arg1, amountPresets.minimumPreset.label)
                )
            }

            // For a non-stock order the upper bound is 5000 unless the minimum rate is higher, so
            // 6000 gets the too-large error.
            amount > amountPresets.maximumPreset.value -> AipOrderValidationError(
                ResourceIds.aip_rate_amount_too_large_error_v2,
                Text.Res(ResourceIds.aip_rate_amount_too_large_error_v2_Arg1, amountPresets.maximumPreset.label)
            )

            else -> null
        }
    }

    fun onAmountChanged(newValue: String) = mutableState.update {
        // Editing clears any shown error, because continue is not pressed and no error is passed.
        buildState(newValue, false, null)
    }

    fun onContinueClicked() {
        // The stored raw text is validated again, this time with continue pressed.
        val newState = buildState(
            amountRaw = mutableState.value.amountRaw,
            continuePressed = true,
            validationError = null
        )

        // An error is only stored. With no error and no parsed amount, neither the state nor the
        // events change.
        when {
            newState.error != null -> mutableState.update { newState }
            // The entered amount becomes the plan's amount in the order data, always as euros.
            newState.amountParsed != null -> events.value =
                OrderAction.Continue(
                    orderData.copy(
                        amount = Amount(
                            value = newState.amountParsed,
                            unit = Units.CURRENCY,
                            currencyCode = CurrencyCode.EUR
                        )
                    )
                )
        }
    }

    /**
     * Selecting a preset replaces the raw text with the preset's input and clears any error.
     */
    fun onPresetSelected(preset: AipOrderAmountPreset) = mutableState.update {
        buildState(preset.input, false, null)
    }

    fun showValidationError(error: AipOrderValidationError){
        mutableState.update {
            // Keeps the current text but shows the given error in place of the range checks.
            buildState(mutableState.value.amountRaw, false, error)
        }
    }

}
