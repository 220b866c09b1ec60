/*
 * Builds the chargeback part of the request body from a domain debit card claim. It first fills
 * the fields every claim shares: user, IBAN and transactions. It then copies in only the fields of
 * the claim's reason subtype. On the way, amounts become plain decimal text with their currency
 * code, and dates become the text their toString gives.
 */
package com.solvevia.banking.api.chargeback.internal.model

import com.solvevia.banking.api.chargeback.data.ChargebackDebitCardTransaction
import com.solvevia.banking.api.chargeback.data.DebitCardChargeback
import com.solvevia.banking.api.core.model.common.Amount

/**
 * The attributes of a debit card claim in the "chargeback" part of the request; what a reason
 * does not have stays null and is left out of the JSON.
 */
internal data class DebitCardChargebackRequest(
    val userId: String,
    val iban: String,
    val transactions: List<TransactionRequest>,
    val cardHolderPossessionState: String? = null,
    val reasonForClaim: String? = null,
    val reportDate: String? = null,
    val policeDepartment: String? = null,
    val policeReportNumber: String? = null,
    val policeDepartmentPhoneNumber: String? = null,
    val claimedAmount: AmountRequest? = null,
    val chargedAmountCheckDate: String? = null,
    val productDescription: String? = null,
    val deliveryDate: String? = null,
    val goodType: String? = null,
    val goodDefectDescription: String? = null
) : ChargebackRequest {

    /**
     * One claimed transaction. Only id may be null, when the domain transaction has none; the two
     * dates and the three amounts are always sent.
     */
    data class TransactionRequest(
        val id: String?,
        val authorizationDate: String,
        val bookingDate: String,
        val originalAmount: AmountRequest,
        val amount: AmountRequest,
        val merchantAmount: AmountRequest
    )

    data class AmountRequest(val value: String, val currencyCode: String)

    companion object {
        fun of(claim: DebitCardChargeback): DebitCardChargebackRequest {
            val base = DebitCardChargebackRequest(
                userId = claim.userId.value,
                iban = claim.iban.value,
                transactions = claim.transactions.map { it.toRequest() }
            )
            // This when has no else branch and still compiles, so the type checks cover every
            // subtype; adding a subtype forces a new branch here. Only the AdditionalCharge check
            // date may still be null. CounterfeitsSuspected sends no reasonForClaim at all.
            return when (claim) {
                is DebitCardChargeback.UnauthorizedTransaction -> base.copy(
                    cardHolderPossessionState = claim.cardPossessionState.state,
                    reasonForClaim = claim.reasonForClaim
                )
                is DebitCardChargeback.UnauthorizedCashTransaction -> base.copy(
                    cardHolderPossessionState = claim.cardPossessionState.state,
                    reasonForClaim = claim.reasonForClaim,
                    reportDate = claim.reportDate.toString(),
                    policeDepartment = claim.policeDepartment,
                    policeReportNumber = claim.policeReportNumber,
                    policeDepartmentPhoneNumber = claim.policeDepartmentPhoneNumber
                )
                is DebitCardChargeback.OtherReasons -> base.copy(reasonForClaim = claim.reasonForClaim)
                is DebitCardChargeback.CashPayoutIncomplete -> base.copy(
                    reasonForClaim = claim.reasonForClaim,
                    claimedAmount = claim.claimedAmount.toRequest()
                )
                is DebitCardChargeback.AdditionalCharge -> base.copy(
                    reasonForClaim = claim.reasonForClaim,
                    chargedAmountCheckDate = claim.chargedAmountCheckDate?.toString()
                )
                is DebitCardChargeback.CounterfeitsSuspected -> base.copy(
                    productDescription = claim.productDescription,
                    deliveryDate = claim.deliveryDate.toString(),
                    goodType = claim.goodType,
                    goodDefectDescription = claim.goodDefectDescription
                )
            }
        }

        /**
         * toPlainString writes the decimal without an exponent, so an amount held as 1E+2 is sent
         * as "100" and not "1E+2".
         */
        private fun Amount.toRequest() = AmountRequest(value.toPlainString(), currencyCode.value)

        /**
         * The id is unwrapped only when present. The dates, like reportDate and deliveryDate
         * above, are sent as their toString text.
         */
        private fun ChargebackDebitCardTransaction.toRequest() = TransactionRequest(
            id = id?.value,
            authorizationDate = authorizationDate.toString(),
            bookingDate = bookingDate.toString(),
            originalAmount = originalAmount.toRequest(),
            amount = amount.toRequest(),
            merchantAmount = merchantAmount.toRequest()
        )
    }
}
