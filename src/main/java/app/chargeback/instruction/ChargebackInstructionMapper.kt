/*
 * Turns a chargeback reason into the instruction items shown for it, each item pairing a headline
 * with a description from CardLossStrings. instructionsFor picks one private builder per
 * recognised reason, and each builder returns a new three-item list in display order. Reasons
 * without a branch get an empty list. The mapper keeps no state, so calls can come in any order
 * and repeated calls give equal lists.
 */
package app.chargeback.instruction

import com.solvevia.banking.chargeback.presentation.instruction.model.ChargebackInstructionItem
import com.solvevia.banking.chargeback.presentation.reason.model.Reason
import resources.CardLossStrings

/**
 * Maps [Reason]s to it's corresponding [ChargebackInstructionItem]s
 */
internal object ChargebackInstructionMapper {
    /**
     * Maps a given [reason] to it's corresponding [ChargebackInstructionItem]s
     */
    fun instructionsFor(reason: Reason): List<ChargebackInstructionItem> {
        // Apart from AdditionalCharge, every branch matches one specific value; the else branch
        // returns an empty list, so the caller gets no instruction rows for such a reason.
        return when (reason) {
            // Each branch builds its list on every call, so callers never share a list instance.
            Reason.DoubleBooking -> doubleBookingItems()
            Reason.CashPayoutIncomplete -> cashPayoutItems()
            Reason.UnauthorizedCashTransaction -> unauthorizedCashItems()
            Reason.UnauthorizedTransaction -> unauthorizedItems()
            // The branch below matches AdditionalCharge by type, so any instance of it maps to the
            // same fixed items whatever data it carries.
            Reason.OtherReasons -> otherReasonItems()
            is Reason.AdditionalCharge -> additionalChargeItems()
            // Adding a reason here needs a matching builder; without one, that reason falls
            // through to the empty list.
            Reason.SuspicionOfPlagiarismOrCounterfeiting -> plagiarismItems()
            else -> emptyList()
        }
    }

    /**
     * Headline n is paired with description n, and list order is display order (1, 2, 3).
     */
    private fun doubleBookingItems() = listOf(
        ChargebackInstructionItem(
            title = CardLossStrings.doubleBookingHeadline1,
            message = CardLossStrings.doubleBookingDescription1
        ),
        ChargebackInstructionItem(
            title = CardLossStrings.doubleBookingHeadline2,
            message = CardLossStrings.doubleBookingDescription2
        ),
        ChargebackInstructionItem(title = CardLossStrings.doubleBookingHeadline3, message = CardLossStrings.doubleBookingDescription3)
    )

    /**
     * Same three-step structure as the double booking list, using the cash payout strings.
     */
    private fun cashPayoutItems() = listOf(
        ChargebackInstructionItem(
            title = CardLossStrings.cashPayoutHeadline1,
            message = CardLossStrings.cashPayoutDescription1
        ),
        ChargebackInstructionItem(
            title = CardLossStrings.cashPayoutHeadline2,
            message = CardLossStrings.cashPayoutDescription2
        ),
        ChargebackInstructionItem(
            title = CardLossStrings.cashPayoutHeadline3,
            message = CardLossStrings.cashPayoutDescription3
        )
    )

    /**
     * Three items built from the unauthorized cash strings, headline and description paired by
     * index.
     */
    private fun unauthorizedCashItems() = listOf(
        ChargebackInstructionItem(
            title = CardLossStrings.unauthorizedCashHeadline1,
            message = CardLossStrings.unauthorizedCashDescription1
        ),
        ChargebackInstructionItem(
            title = CardLossStrings.unauthorizedCashHeadline2,
            message = CardLossStrings.unauthorizedCashDescription2
        ),
        ChargebackInstructionItem(
            title = CardLossStrings.unauthorizedCashHeadline3,
            message = CardLossStrings.unauthorizedCashDescription3
        )
    )

    /**
     * Three items built from the unauthorized transaction strings, which are separate from the
     * cash variant above.
     */
    private fun unauthorizedItems() = listOf(
        ChargebackInstructionItem(
            title = CardLossStrings.unauthorizedHeadline1,
            message = CardLossStrings.unauthorizedDescription1
        ),
        ChargebackInstructionItem(
            title = CardLossStrings.unauthorizedHeadline2,
            message = CardLossStrings.unauthorizedDescription2
        ),
        ChargebackInstructionItem(
            title = CardLossStrings.unauthorizedHeadline3,
            message = CardLossStrings.unauthorizedDescription3
        )
    )

    /**
     * Three items from the other reasons strings, used only for OtherReasons.
     */
    private fun otherReasonItems() = listOf(
        ChargebackInstructionItem(
            title = CardLossStrings.otherReasonsHeadline1,
            message = CardLossStrings.otherReasonsDescription1
        ),
        ChargebackInstructionItem(
            title = CardLossStrings.otherReasonsHeadline2,
            message = CardLossStrings.otherReasonsDescription2
        ),
        ChargebackInstructionItem(
            title = CardLossStrings.otherReasonsHeadline3,
            message = CardLossStrings.otherReasonsDescription3
        )
    )

    /**
     * Three items from the additional charge strings, shared by every AdditionalCharge instance.
     */
    private fun additionalChargeItems() = listOf(
        ChargebackInstructionItem(
            title = CardLossStrings.additionalChargeHeadline1,
            message = CardLossStrings.additionalChargeDescription1
        ),
        ChargebackInstructionItem(
            title = CardLossStrings.additionalChargeHeadline2,
            message = CardLossStrings.additionalChargeDescription2
        ),
        ChargebackInstructionItem(
            title = CardLossStrings.additionalChargeHeadline3,
            message = CardLossStrings.additionalChargeDescription3
        )
    )

    /**
     * Three items from the plagiarism strings, used for SuspicionOfPlagiarismOrCounterfeiting.
     */
    private fun plagiarismItems() = listOf(
        ChargebackInstructionItem(
            title = CardLossStrings.plagiarismHeadline1,
            message = CardLossStrings.plagiarismDescription1
        ),
        ChargebackInstructionItem(
            title = CardLossStrings.plagiarismHeadline2,
            message = CardLossStrings.plagiarismDescription2
        ),
        ChargebackInstructionItem(
            title = CardLossStrings.plagiarismHeadline3,
            message = CardLossStrings.plagiarismDescription3
        )
    )
}
