/*
 * Turns each edit or continue tap into a new TransferAmountViewState, published through a
 * StateFlow, and sends one-shot continue and error events through a SingleLiveEvent. All changes
 * go through updateState, which builds the new state in reduceState before storing it, so
 * reduceState can still read the previous state. Checks use transferDetails, which the caller may
 * replace between inputs.
 */
package app.transfer.amount

import android.content.res.Resources
import androidx.lifecycle.LiveData
import app.action.Event
import app.banking.support.formatEuro
import app.banking.support.normalizeWhitespace
import app.banking.support.nullIfEmpty
import app.banking.support.parseDecimal
import app.base.DisposableViewModel
import app.log.TrackingDispatcher
import app.res.strings.AccountTransferRes
import app.scheduling.SingleLiveEvent
import app.text3.Text
import app.text3.resolveString
import app.validation.TextValidation
import com.solvevia.banking.transfers.model.TransferAction
import com.solvevia.banking.transfers.model.TransferDetailsModel
import java.math.BigDecimal
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class TransferAmountViewModel(initialModel: TransferDetailsModel) : DisposableViewModel() {

    var transferDetails: TransferDetailsModel = initialModel

    private val mutableState = MutableStateFlow(TransferAmountViewState.empty())
    val state = mutableState.asStateFlow()

    private val mutableEvents = SingleLiveEvent<Event>()
    val events: LiveData<Event> = mutableEvents

    private fun reduceState(amount: String?, description: String?, input: InputTrigger, resources: Resources): TransferAmountViewState {
        val isContinueClicked = input == InputTrigger.CONTINUE
        val isDescriptionWithinLimit = isDescriptionWithinLimit(description)
        val isPositiveAmount = isPositiveAmount(amount)
        val isWithinAccountBalance = isWithinAccountBalance(amount)
        val isWithinAvailableBalance = isWithinAvailableBalance(amount)
        val descriptionVisibility = !transferDetails.isCreditCardTransfer
        // Hidden when the description field is hidden or the description is null, and shown when
        // the text fails TextValidation. It first appears on continue, and later edits keep it
        // shown because the previous state's flag is ORed in.
        val descriptionErrorVisible = descriptionVisibility && !isDescriptionInvalid(description) && (isContinueClicked || mutableState.value.descriptionErrorVisible)
        // Continue needs an amount in range, no shown description error, at most 140 characters
        // and no more than the available balance. Going above only the account balance shows a
        // warning but leaves continue enabled.
        return TransferAmountViewState(
                amount = amount ?: "",
                balanceText = buildValueWithAvailableBalance(parseDecimal(amount), resources),
                description = description ?: "",
                descriptionErrorVisible = descriptionErrorVisible,
                descriptionVisible = descriptionVisibility,
                continueButtonEnabled = isPositiveAmount && !descriptionErrorVisible && isDescriptionWithinLimit && isWithinAvailableBalance,
                insufficientBalanceWarningVisible = !isWithinAccountBalance,
                insufficientBalanceErrorVisible = !isWithinAvailableBalance,
        )
    }

    /**
     * For an amount above toBalance(), the caption shows the available balance instead. Otherwise
     * it shows toBalance(), using the payout wording only for CREDIT_CARD_PAY_OUT. Each resource
     * string is used as a format string filled with the euro-formatted value.
     */
    private fun buildValueWithAvailableBalance(amount: BigDecimal?, resources: Resources): String =
            if (amount != null && amount > transferDetails.toBalance()) {
                Text.Res(AccountTransferRes.msg_availableBalance).resolveString(resources).format(transferDetails.toAvailableBalance().formatEuro())
            } else if (transferDetails.action != TransferAction.CREDIT_CARD_PAY_OUT) {
                Text.Res(AccountTransferRes.msg_strikeAmount).resolveString(resources).format(transferDetails.toBalance().formatEuro())
            } else {
                Text.Res(AccountTransferRes.msg_strikePayoutAmount).resolveString(resources).format(transferDetails.toBalance().formatEuro())
            }

    /**
     * Logs a message naming the action when no account is selected, otherwise the throwable alone,
     * then emits a generic error dialog event.
     */
    private fun reportError(throwable: Throwable) {
        when (transferDetails.selectedAccount) {
            null -> TrackingDispatcher.track(TrackingDispatcher.ErrorEvent("Invalid transfer path with action ${transferDetails.action}", error = throwable))
            else -> TrackingDispatcher.track(TrackingDispatcher.ErrorEvent(null, throwable))
        }

        mutableEvents.value = Event.GenericErrorCloseDialog(Text.Res(AccountTransferRes.error_loadUnknownError), throwable)
    }

    fun onContinueClicked(resources: Resources) {
        checkAndEmitContinueClick(mutableState.value.description.nullIfEmpty(), resources)
    }

    /**
     * Reduces again with the current amount under CONTINUE, which may reveal the description
     * error. The event fires only if the resulting state enables continue.
     */
    private fun checkAndEmitContinueClick(description: String?, resources: Resources) {
        updateState(mutableState.value.amount, description, InputTrigger.CONTINUE, resources).also {
            if (it.continueButtonEnabled) {
                mutableEvents.value = Event.Continue(it.amount, description)
            }
        }
    }

    /**
     * Defaults reuse the current fields, so callers pass only the edited one. The description is
     * whitespace-normalized and becomes null when empty, and exceptions are reported instead of
     * thrown.
     */
    fun onValueChanged(amount: String? = mutableState.value.amount,
                       description: String? = mutableState.value.description,
                       resources: Resources) {
        val descriptionSanitized = description?.normalizeWhitespace()?.nullIfEmpty()
        try {
            updateState(amount, descriptionSanitized, InputTrigger.VALUE, resources)
        } catch (throwable: Throwable) {
            reportError(throwable)
        }
    }

    private fun updateState(amount: String?, description: String?, input: InputTrigger, resources: Resources) =
            reduceState(amount, description, input, resources).also { newState ->
                mutableState.update { newState }
            }

    /**
     * Accepts only 0 < x < 1,000,000,000: "0" and "1000000000" fail, "999999999.99" passes, and an
     * amount parseDecimal returns null for counts as not positive.
     */
    private fun isPositiveAmount(amount: String?) =
            parseDecimal(amount)?.takeIf {
                it > BigDecimal.ZERO && it < BigDecimal((1e9.toString()))
            } != null

    // True when there is no description or the description passes the text validation.
    private fun isDescriptionInvalid(text: String?) = text == null || TextValidation.descriptionValidator.isValid(text)

    private fun isDescriptionWithinLimit(description: String?) = description == null || description.length <= 140

    /**
     * An unreadable amount counts as within balance, so the warning stays hidden until a number is
     * entered.
     */
    private fun isWithinAccountBalance(amount: String?): Boolean =
            parseDecimal(amount)?.let { it.compareTo(transferDetails.selectedAccount?.balance) <= 0 } ?: true

    private fun isWithinAvailableBalance(amount: String?): Boolean =
            parseDecimal(amount)?.let { it <= transferDetails.toAvailableBalance() } ?: true

    /**
     * Tells reduceState whether an edit or a continue tap caused the update, which gates the first
     * display of the description error.
     */
    enum class InputTrigger {
        VALUE,
        CONTINUE
    }

    companion object
}
