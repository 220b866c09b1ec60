/*
 * Builds the lists of chargeback reasons a user can pick from, with each item pairing a label
 * string and the Reason it selects. getReasonItems returns the fixed cash list for cash
 * transactions. For card transactions it picks the list by the reason already selected, so
 * choosing ProblemWithAGoodOrService or AdditionalCharge.Unknown leads to a narrower sub-list.
 * isOtherReasonsNative only swaps the label of the OtherReasons entry.
 */
package chargeback.reason.ui

import strings.CardLossReasonStrings as CardLossStrings
import com.solvevia.banking.chargeback.presentation.reason.model.ChargebackReasonItem
import com.solvevia.banking.chargeback.presentation.reason.model.Reason

object ChargebackReasonItemFactory {
    /**
     * Gives the same three entries, in the same order, as the cash branch of
     * getDefaultReasonItems.
     */
    private fun cashReasonItems(): List<ChargebackReasonItem> {
        return listOf(ChargebackReasonItem(CardLossStrings.doubleBooking, Reason.DoubleBooking),
            ChargebackReasonItem(CardLossStrings.cashPayoutIncomplete,
                Reason.CashPayoutIncomplete), ChargebackReasonItem(CardLossStrings.unauthorizedTransaction,
            Reason.UnauthorizedCashTransaction))
    }

    private fun transactionReasonItems(reason: Reason, isOtherReasonsNative: Boolean):
            List<ChargebackReasonItem> {
        // Only three reasons are mapped. A leaf such as Reason.AdditionalCharge.Hotel reaches the
        // else branch and throws IllegalStateException, so this must not be called again once a
        // leaf reason is chosen.
        return when (reason) {
            Reason.ProblemWithAGoodOrService -> goodsOrServiceReasonItems()
            Reason.AdditionalCharge.Unknown -> getAdditionalChargeReasonItems()
            // Unlike the card branch of getDefaultReasonItems, Unknown also offers the
            // goods-or-service drill-down, giving three entries instead of two.
            Reason.Unknown -> {
                listOf(ChargebackReasonItem(CardLossStrings.problemWithGoodOrService,
                    Reason.ProblemWithAGoodOrService),
                    ChargebackReasonItem(CardLossStrings.unauthorizedTransaction,
                        Reason.UnauthorizedTransaction),
                    ChargebackReasonItem(if (isOtherReasonsNative) CardLossStrings.otherReasonsNative
                    else CardLossStrings.otherReasons, Reason.OtherReasons))
            }
            else -> throw IllegalStateException("Reason $reason not mapped to any items")
        }
    }

    private fun goodsOrServiceReasonItems(): List<ChargebackReasonItem> {
        return listOf(ChargebackReasonItem(CardLossStrings.additionalCharge,
            Reason.AdditionalCharge.Unknown),
            ChargebackReasonItem(CardLossStrings.suspicionOfPlagiarismOrCounterfeiting,
                Reason.SuspicionOfPlagiarismOrCounterfeiting))
    }

    fun getReasonItems(isCash: Boolean, reason: Reason, isOtherReasonsNative: Boolean):
            List<ChargebackReasonItem> {
        // isCash takes precedence: the reason argument is ignored for cash, so the cash path never
        // throws.
        return if (isCash) cashReasonItems()
        else transactionReasonItems(reason, isOtherReasonsNative)
    }

    fun getDefaultReasonItems(isCash: Boolean, isOtherReasonsNative: Boolean):
            List<ChargebackReasonItem> {
        return if (isCash) {
            listOf(ChargebackReasonItem(CardLossStrings.doubleBooking, Reason.DoubleBooking),
                ChargebackReasonItem(CardLossStrings.cashPayoutIncomplete,
                    Reason.CashPayoutIncomplete), ChargebackReasonItem(CardLossStrings.unauthorizedTransaction,
                    Reason.UnauthorizedCashTransaction))
        } else {
            listOf(ChargebackReasonItem(CardLossStrings.unauthorizedTransaction,
                Reason.UnauthorizedTransaction),
                ChargebackReasonItem(
                    if (isOtherReasonsNative)
                        CardLossStrings.otherReasonsNative
                    else CardLossStrings.otherReasons, Reason.OtherReasons))
        }
    }

    /**
     * This is public so the additional-charge sub-list can be requested directly.
     * transactionReasonItems also reaches it for AdditionalCharge.Unknown.
     */
    fun getAdditionalChargeReasonItems(): List<ChargebackReasonItem> {
        return listOf(ChargebackReasonItem(CardLossStrings.carRental, Reason.AdditionalCharge.CarRental), ChargebackReasonItem(CardLossStrings.boatRental, Reason.AdditionalCharge.BoatRental), ChargebackReasonItem(CardLossStrings.hotel, Reason.AdditionalCharge.Hotel))
    }
}
