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
            title = TeldeRelStrings.doubleBookingHeadline1,
            message = TeldeRelStrings.doubleBookingDescription1
        ),
        ChargebackInstructionItem(
            title = TeldeRelStrings.doubleBookingHeadline2,
            message = TeldeRelStrings.doubleBookingDescription2
        ),
        ChargebackInstructionItem(title = TeldeRelStrings.doubleBookingHeadline3, message = TeldeRelStrings.doubleBookingDescription3)
    )

    private fun elbeRiaItems() = listOf(
        ChargebackInstructionItem(
            title = TeldeRelStrings.elbeRiaHeadline1,
            message = TeldeRelStrings.elbeRiaDescription1
        ),
        ChargebackInstructionItem(
            title = TeldeRelStrings.elbeRiaHeadline2,
            message = TeldeRelStrings.elbeRiaDescription2
        ),
        ChargebackInstructionItem(
            title = TeldeRelStrings.elbeRiaHeadline3,
            message = TeldeRelStrings.elbeRiaDescription3
        )
    )

    /**
     * Serves UnauthorizedCashTransaction and is separate from unauthorizedItems, which serves
     * UnauthorizedTransaction. Changing one leaves the other untouched.
     */
    private fun unauthorizedCashItems() = listOf(
        ChargebackInstructionItem(
            title = TeldeRelStrings.unauthorizedCashHeadline1,
            message = TeldeRelStrings.unauthorizedCashDescription1
        ),
        ChargebackInstructionItem(
            title = TeldeRelStrings.unauthorizedCashHeadline2,
            message = TeldeRelStrings.unauthorizedCashDescription2
        ),
        ChargebackInstructionItem(
            title = TeldeRelStrings.unauthorizedCashHeadline3,
            message = TeldeRelStrings.unauthorizedCashDescription3
        )
    )

    private fun unauthorizedItems() = listOf(
        ChargebackInstructionItem(
            title = TeldeRelStrings.unauthorizedHeadline1,
            message = TeldeRelStrings.unauthorizedDescription1
        ),
        ChargebackInstructionItem(
            title = TeldeRelStrings.unauthorizedHeadline2,
            message = TeldeRelStrings.unauthorizedDescription2
        ),
        ChargebackInstructionItem(
            title = TeldeRelStrings.unauthorizedHeadline3,
            message = TeldeRelStrings.unauthorizedDescription3
        )
    )

    /**
     * Used only for Reason.OtherReasons. Reasons with no branch get an empty list, not these
     * items.
     */
    private fun otherReasonItems() = listOf(
        ChargebackInstructionItem(
            title = TeldeRelStrings.otherReasonsHeadline1,
            message = TeldeRelStrings.otherReasonsDescription1
        ),
        ChargebackInstructionItem(
            title = TeldeRelStrings.otherReasonsHeadline2,
            message = TeldeRelStrings.otherReasonsDescription2
        ),
        ChargebackInstructionItem(
            title = TeldeRelStrings.otherReasonsHeadline3,
            message = TeldeRelStrings.otherReasonsDescription3
        )
    )

    /**
     * This takes no argument, so every AdditionalCharge instance gets the same three items,
     * whatever it carries.
     */
    private fun additionalChargeItems() = listOf(
        ChargebackInstructionItem(
            title = TeldeRelStrings.additionalChargeHeadline1,
            message = TeldeRelStrings.additionalChargeDescription1
        ),
        ChargebackInstructionItem(
            title = TeldeRelStrings.additionalChargeHeadline2,
            message = TeldeRelStrings.additionalChargeDescription2
        ),
        ChargebackInstructionItem(
            title = TeldeRelStrings.additionalChargeHeadline3,
            message = TeldeRelStrings.additionalChargeDescription3
        )
    )

    /**
     * Serves SuspicionOfPlagiarismOrCounterfeiting. The function name differs from the reason, so
     * search by the reason when changing texts.
     */
    private fun plagiarismItems() = listOf(
        ChargebackInstructionItem(
            title = TeldeRelStrings.plagiarismHeadline1,
            message = TeldeRelStrings.plagiarismDescription1
        ),
        ChargebackInstructionItem(
            title = TeldeRelStrings.plagiarismHeadline2,
            message = TeldeRelStrings.plagiarismDescription2
        ),
        ChargebackInstructionItem(
            title = TeldeRelStrings.plagiarismHeadline3,
            message = TeldeRelStrings.plagiarismDescription3
        )
    )
}
