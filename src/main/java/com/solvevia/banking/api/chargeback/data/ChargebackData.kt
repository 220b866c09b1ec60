package com.solvevia.banking.api.chargeback.data

import com.solvevia.banking.api.core.model.common.Iban
import com.solvevia.banking.api.core.model.common.Identifier
import java.io.Serializable

/**
 * A chargeback claim as the chargeback service takes it: whose card, which account, and of which
 * type (the type's request key names the JSON:API resource that is sent).
 */
interface ChargebackData : Serializable {
    val type: ChargebackType
    val userId: Identifier
    val cardId: Identifier
    val iban: Iban
}

enum class ChargebackType(val requestKey: String) {
    UNAUTHORIZED_TRANSACTION("unauthorizedTransaction"),
    UNAUTHORIZED_CASH_TRANSACTION("unauthorizedCashTransaction"),
    ADDITIONAL_CHARGE("additionalCharge"),
    ELBE_RIA_INCOMPLETE("elbeRiaIncomplete"),
    OTHER_REASONS("otherReasons"),
    COUNTERFEITS_SUSPECTED("counterfeitsSuspected")
}
