/*
 * A strict enum of AIP instruction status strings with no fallback constant.
 */
package com.solvevia.banking.api.broker.model.legacybroker

import java.io.Serializable

public enum class AipInstructionStatus(public val value: String) : Serializable {
    VALIDATED("validated"),
    WAITING_FOR_MFA("waiting-for-mfa"),
    UNAUTHORIZED("unauthorized"),
    ORDER_AUTHORIZED("order-authorized"),
    PENDING("pending"),
    REJECTED("rejected"),
    CONFIRMED("confirmed");

    companion object {
        /**
         * Unlike AccountType.create, an unmatched string such as "waiting_for_mfa" throws
         * IllegalStateException.
         */
        fun create(value: String) = entries.firstOrNull { it.value == value }
            ?: throw IllegalStateException("Non-extensible enum cannot parse $value")
    }
}
