package app.chargeback.instruction

import com.solvevia.banking.chargeback.presentation.instruction.model.ChargebackInstructionItem
import com.solvevia.banking.chargeback.presentation.reason.model.Reason
import resources.TeldeRelStrings

/**
 * Maps [Reason]s to it's corresponding [ChargebackInstructionItem]s
 */
internal object ChargebackInstructionMapper {
    /**
     * Maps a given [reason] to it's corresponding [ChargebackInstructionItem]s
     */
    fun instructionsFor(reason: Reason): List<ChargebackInstructionItem> {
        // Most reasons are compared as single objects, but AdditionalCharge is matched by type, so
        // any instance takes that branch. A reason with no branch falls to the empty list, and the
        // screen then shows only its header and button.
        return when (reason) {
            Reason.DoubleBooking -> doubleBookingItems()
            Reason.ElbeRiaIncomplete -> elbeRiaItems()
            Reason.UnauthorizedCashTransaction -> unauthorizedCashItems()
            Reason.UnauthorizedTransaction -> unauthorizedItems()
            Reason.OtherReasons -> otherReasonItems()
            is Reason.AdditionalCharge -> additionalChargeItems()
            Reason.SuspicionOfPlagiarismOrCounterfeiting -> plagiarismItems()
            else -> emptyList()
        }
    }

    /**
     * Each builder returns headline and description pairs 1 to 3 in that order. That is the order
     * they appear on screen, between the header and the button. A new list is built on every call.
     */
    private fun doubleBookingItems() = listOf(
        ChargebackInstructionItem(
            headLine = TeldeRelStrings.doubleBookingHeadline1,
            description = TeldeRelStrings.doubleBookingDescription1
        ),
        ChargebackInstructionItem(
            headLine = TeldeRelStrings.doubleBookingHeadline2,
            description = TeldeRelStrings.doubleBookingDescription2
        ),
        ChargebackInstructionItem(headLine = TeldeRelStrings.doubleBookingHeadline3, description = TeldeRelStrings.doubleBookingDescription3)
    )

    private fun elbeRiaItems() = listOf(
        ChargebackInstructionItem(
            headLine = TeldeRelStrings.elbeRiaHeadline1,
            description = TeldeRelStrings.elbeRiaDescription1
        ),
        ChargebackInstructionItem(
            headLine = TeldeRelStrings.elbeRiaHeadline2,
            description = TeldeRelStrings.elbeRiaDescription2
        ),
        ChargebackInstructionItem(
            headLine = TeldeRelStrings.elbeRiaHeadline3,
            description = TeldeRelStrings.elbeRiaDescription3
        )
    )

    /**
     * Serves UnauthorizedCashTransaction and is separate from unauthorizedItems, which serves
     * UnauthorizedTransaction. Changing one leaves the other untouched.
     */
    private fun unauthorizedCashItems() = listOf(
        ChargebackInstructionItem(
            headLine = TeldeRelStrings.unauthorizedCashHeadline1,
            description = TeldeRelStrings.unauthorizedCashDescription1
        ),
        ChargebackInstructionItem(
            headLine = TeldeRelStrings.unauthorizedCashHeadline2,
            description = TeldeRelStrings.unauthorizedCashDescription2
        ),
        ChargebackInstructionItem(
            headLine = TeldeRelStrings.unauthorizedCashHeadline3,
            description = TeldeRelStrings.unauthorizedCashDescription3
        )
    )

    private fun unauthorizedItems() = listOf(
        ChargebackInstructionItem(
            headLine = TeldeRelStrings.unauthorizedHeadline1,
            description = TeldeRelStrings.unauthorizedDescription1
        ),
        ChargebackInstructionItem(
            headLine = TeldeRelStrings.unauthorizedHeadline2,
            description = TeldeRelStrings.unauthorizedDescription2
        ),
        ChargebackInstructionItem(
            headLine = TeldeRelStrings.unauthorizedHeadline3,
            description = TeldeRelStrings.unauthorizedDescription3
        )
    )

    /**
     * Used only for Reason.OtherReasons. Reasons with no branch get an empty list, not these
     * items.
     */
    private fun otherReasonItems() = listOf(
        ChargebackInstructionItem(
            headLine = TeldeRelStrings.otherReasonsHeadline1,
            description = TeldeRelStrings.otherReasonsDescription1
        ),
        ChargebackInstructionItem(
            headLine = TeldeRelStrings.otherReasonsHeadline2,
            description = TeldeRelStrings.otherReasonsDescription2
        ),
        ChargebackInstructionItem(
            headLine = TeldeRelStrings.otherReasonsHeadline3,
            description = TeldeRelStrings.otherReasonsDescription3
        )
    )

    /**
     * This takes no argument, so every AdditionalCharge instance gets the same three items,
     * whatever it carries.
     */
    private fun additionalChargeItems() = listOf(
        ChargebackInstructionItem(
            headLine = TeldeRelStrings.additionalChargeHeadline1,
            description = TeldeRelStrings.additionalChargeDescription1
        ),
        ChargebackInstructionItem(
            headLine = TeldeRelStrings.additionalChargeHeadline2,
            description = TeldeRelStrings.additionalChargeDescription2
        ),
        ChargebackInstructionItem(
            headLine = TeldeRelStrings.additionalChargeHeadline3,
            description = TeldeRelStrings.additionalChargeDescription3
        )
    )

    /**
     * Serves SuspicionOfPlagiarismOrCounterfeiting. The function name differs from the reason, so
     * search by the reason when changing texts.
     */
    private fun plagiarismItems() = listOf(
        ChargebackInstructionItem(
            headLine = TeldeRelStrings.plagiarismHeadline1,
            description = TeldeRelStrings.plagiarismDescription1
        ),
        ChargebackInstructionItem(
            headLine = TeldeRelStrings.plagiarismHeadline2,
            description = TeldeRelStrings.plagiarismDescription2
        ),
        ChargebackInstructionItem(
            headLine = TeldeRelStrings.plagiarismHeadline3,
            description = TeldeRelStrings.plagiarismDescription3
        )
    )
}
