package com.solvevia.banking.api.selfservice.model

import java.io.Serializable

/**
 * Represents a reason why a bank card has to be replaced.
 */
enum class CardReplacementReason(val value: String) : Serializable {

    /**
     * The card is damaged.
     */
    DAMAGED("damaged"),

    /**
     * The card is flagged as fraud.
     */
    FRAUD("fraud"),

    /**
     * The card is suspected to be fraud.
     */
    FRAUD_SUSPICION_PERMANENT("fraud-suspicion-permanent"),

    /**
     * The card is lost.
     */
    LOSS("loss"),

    /**
     * The card is lost during its transport through the postal service.
     */
    LOSS_DURING_POSTAL_SERVICE("loss-during-postal-service"),

    /**
     * The card was sent back by the postal service.
     */
    RETURNED_BY_POSTAL_SERVICE("returned-by-postal-service"),

    /**
     * The card is stolen.
     */
    STOLEN("stolen"),

    /**
     * Fallback for an unspecified reason.
     */
    UNKNOWN("unknown")
}
