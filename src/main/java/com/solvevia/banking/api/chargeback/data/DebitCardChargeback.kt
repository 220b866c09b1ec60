/*
 * Models the debit card chargeback claims as a sealed family, one subtype for each of the six
 * ChargebackType values. Each subtype fixes its type through the superclass constructor and adds
 * the fields that its reason needs. userId, cardId, iban and transactions are shared through
 * ChargebackData. toRequest passes the whole claim to DebitCardChargebackRequest.of, and because
 * the class is sealed, a when over the subtypes there can be exhaustive.
 */
package com.solvevia.banking.api.chargeback.data

import com.solvevia.banking.api.chargeback.internal.model.ChargebackRequest
import com.solvevia.banking.api.chargeback.internal.model.DebitCardChargebackRequest
import com.solvevia.banking.api.chargeback.internal.model.Evidence
import com.solvevia.banking.api.chargeback.model.DebitCardCardHolderPossessionState
import com.solvevia.banking.api.core.model.common.Amount
import com.solvevia.banking.api.core.model.common.Iban
import com.solvevia.banking.api.core.model.common.Identifier
import org.threeten.bp.LocalDate

/**
 * The chargeback claims of a debit card, one subtype for each reason the app offers.
 */
sealed class DebitCardChargeback(override val type: ChargebackType) : ChargebackData {
    /**
     * Abstract, so each subtype declares the transactions as its own constructor property.
     */
    abstract val transactions: List<ChargebackDebitCardTransaction>

    /** The attributes of the claim as the chargeback service takes them. */
    internal fun toRequest(): ChargebackRequest = DebitCardChargebackRequest.of(this)

    /**
     * Records whether the holder still had the card; the reason text is optional.
     */
    data class UnauthorizedTransaction(
        override val userId: Identifier,
        override val cardId: Identifier,
        override val iban: Iban,
        override val transactions: List<ChargebackDebitCardTransaction>,
        val cardPossessionState: DebitCardCardHolderPossessionState,
        val reasonForClaim: String?
    ) : DebitCardChargeback(ChargebackType.UNAUTHORIZED_TRANSACTION)

    /**
     * Needs a police report number and report date. The department and its phone number are
     * optional.
     */
    data class UnauthorizedCashTransaction(
        override val userId: Identifier,
        override val cardId: Identifier,
        override val iban: Iban,
        override val transactions: List<ChargebackDebitCardTransaction>,
        val cardPossessionState: DebitCardCardHolderPossessionState,
        val reportDate: LocalDate,
        val policeDepartment: String?,
        val policeReportNumber: String,
        val policeDepartmentPhoneNumber: String?,
        val reasonForClaim: String?
    ) : DebitCardChargeback(ChargebackType.UNAUTHORIZED_CASH_TRANSACTION)

    /**
     * A free reason text is required, together with an evidence list, which may be empty.
     */
    data class OtherReasons(
        override val userId: Identifier,
        override val cardId: Identifier,
        override val iban: Iban,
        override val transactions: List<ChargebackDebitCardTransaction>,
        val reasonForClaim: String,
        val evidence: List<Evidence>
    ) : DebitCardChargeback(ChargebackType.OTHER_REASONS)

    /**
     * This name differs from its type: it sends ELBE_RIA_INCOMPLETE, with the amount that is
     * claimed.
     */
    data class CashPayoutIncomplete(
        override val userId: Identifier,
        override val cardId: Identifier,
        override val iban: Iban,
        override val transactions: List<ChargebackDebitCardTransaction>,
        val reasonForClaim: String,
        val claimedAmount: Amount
    ) : DebitCardChargeback(ChargebackType.ELBE_RIA_INCOMPLETE)

    /**
     * A reason is required, while the date the charged amount was checked is optional.
     */
    data class AdditionalCharge(
        override val userId: Identifier,
        override val cardId: Identifier,
        override val iban: Iban,
        override val transactions: List<ChargebackDebitCardTransaction>,
        val reasonForClaim: String,
        val chargedAmountCheckDate: LocalDate?,
        val evidence: List<Evidence>
    ) : DebitCardChargeback(ChargebackType.ADDITIONAL_CHARGE)

    /**
     * transactions comes after the product fields here, so positional arguments are in a different
     * order than in the other subtypes.
     */
    data class CounterfeitsSuspected(
        override val userId: Identifier,
        override val cardId: Identifier,
        override val iban: Iban,
        val productDescription: String,
        val deliveryDate: LocalDate,
        val goodType: String,
        val goodDefectDescription: String,
        override val transactions: List<ChargebackDebitCardTransaction>,
        val evidence: List<Evidence>
    ) : DebitCardChargeback(ChargebackType.COUNTERFEITS_SUSPECTED)
}
