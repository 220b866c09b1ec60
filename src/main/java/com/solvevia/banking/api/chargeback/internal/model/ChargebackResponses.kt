/*
 * Maps the chargeback service's response attributes to the public chargeback models. Raw id
 * strings are wrapped in Id, and status and date strings are parsed. Where the attributes carry no
 * resource id, the caller passes it to the mapping method.
 */
package com.solvevia.banking.api.chargeback.internal.model

import com.solvevia.banking.api.chargeback.model.ChargebackRequisitionsDebitCard
import com.solvevia.banking.api.chargeback.model.CorrelatedTransaction
import com.solvevia.banking.api.chargeback.model.DebitCardChargebackEligibility
import com.solvevia.banking.api.chargeback.model.RequisitionProcessStatus
import com.solvevia.banking.api.core.model.common.Amount
import com.solvevia.banking.api.core.model.common.Id
import org.threeten.bp.LocalDate

/** The attributes the chargeback service answers a submitted claim with. */
data class ChargebackRequisitionsDebitCardResponse(val requisitionCaseId: String) {
    fun toChargebackRequisitionsDebitCard() = ChargebackRequisitionsDebitCard(Id(requisitionCaseId))
}

/** The attributes of a requisition process: how far the claim has come. */
data class ChargebackRequisitionsProcessResponse(val status: String) {
    fun toRequisitionProcessStatus() = RequisitionProcessStatus.forValue(status)
}

data class CorrelatedTransactionResponse(
    val endToEndId: String,
    val bookedAmount: Amount,
    val merchantAmount: Amount,
    val description: String,
    val authorizationDate: String,
    val bookingDate: String
) {
    /**
     * The transaction id comes from the caller, not from the attributes. Both dates go through
     * LocalDate.parse, which expects ISO yyyy-MM-dd text; a malformed string throws
     * DateTimeParseException instead of giving null.
     */
    fun toCorrelatedTransaction(id: String) = CorrelatedTransaction(
        id = Id(id),
        endToEndId = Id(endToEndId),
        bookedAmount = bookedAmount,
        merchantAmount = merchantAmount,
        description = description,
        authorizationDate = LocalDate.parse(authorizationDate),
        bookingDate = LocalDate.parse(bookingDate)
    )
}

data class DebitCardChargebackEligibilityResponse(val isEligible: Boolean, val cardId: String? = null) {
    /**
     * A missing card id stays null instead of becoming an Id, so an answer can carry no card.
     */
    fun toDebitCardChargebackEligibility() = DebitCardChargebackEligibility(isEligible, cardId?.let(::Id))
}
