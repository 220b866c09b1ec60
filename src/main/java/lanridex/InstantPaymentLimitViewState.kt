/*
 * Builds and holds the screen state for editing an instant-payment limit on one account. The
 * companion's create turns a fetched limit and the account's name and IBAN into a fresh state. It
 * derives the unlimited flag and the formatted amount text from the limit value, and picks an
 * index into a fixed two-item list of limit types.
 */
package lanridex

import compose.Keep2
import app.banking.support.AmountFactory
import app.banking.support.formatNumber
import app.text3.ofResource
import resources.StringResources
import com.solvevia.banking.api.account.model.InstantPaymentLimit
import com.solvevia.banking.api.account.model.InstantPaymentLimitType
import com.solvevia.banking.api.broker.model.shared.Units

/**
 * selectedLimitType is a position in limitTypesItems, so it must stay within that list's bounds;
 * create always produces a two-item list and an index of 0 or 1.
 */
@Keep2
data class InstantPaymentLimitViewState(
    val isUnlimitedEnabled: Boolean,
    val transferLimitInput: String,
    val affectedAccountName: String,
    val affectedAccountIban: String,
    val selectedLimitType: Int,
    val limitTypesItems: List<InstantPaymentLimitTypeItem>,
    val isInfoVisible: Boolean,
    val isButtonLoading: Boolean,
    val isBottomSheetOpen: Boolean,
) {

    companion object {

        /**
         * isUnlimitedEnabled is true only when the limit value is minus one; the amount text is
         * still formatted as currency from that same value. A TRANSACTION limit gives index 1,
         * while DAILY or any other type falls back to 0.
         */
        fun create(
            limit: InstantPaymentLimit,
            accountName: String,
            accountIban: String,
            isInfoVisible: Boolean = false
        ): InstantPaymentLimitViewState {
           // The item order here must match the index chosen above, and every new state starts
           // with the button not loading and the bottom sheet closed.
           return InstantPaymentLimitViewState(
                isUnlimitedEnabled = with(AmountFactory) { limit.limit.value.isMinusOne },
                transferLimitInput = limit.limit.value.formatNumber(Units.CURRENCY),
                affectedAccountName = accountName,
                affectedAccountIban = accountIban,
                // Index into limitTypesItems: 0 = daily, 1 = per transaction
                selectedLimitType = if (limit.limitType == InstantPaymentLimitType.TRANSACTION) 1 else 0,
                limitTypesItems = listOf(InstantPaymentLimitTypeItem(
                    limitType = InstantPaymentLimitType.DAILY,
                    title = ofResource(StringResources.dailyLimitTitle),
                    description = ofResource(StringResources.dailyLimitDescription)
                ), InstantPaymentLimitTypeItem(
                    InstantPaymentLimitType.TRANSACTION,
                    title = ofResource(StringResources.transactionLimitTitle),
                    description = ofResource(StringResources.transactionLimitDescription)
                )),
                isInfoVisible = isInfoVisible,
                isButtonLoading = false,
                isBottomSheetOpen = false
            )
        }

    }

}
