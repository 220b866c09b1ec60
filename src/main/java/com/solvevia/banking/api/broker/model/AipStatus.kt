/*
 * Parses plan status strings into CURRENT, DELETED or FUTURE and throws IllegalStateException for
 * any other value, including differently cased ones.
 */
package com.solvevia.banking.api.broker.model

import java.io.Serializable

/**
 * Status of AIP
 */
enum class AipStatus(val value:String) : Serializable {
    /**
     * AIP is current
     */
    CURRENT("current"),
    /**
     * AIP is deleted
     */
    DELETED("deleted"),
    FUTURE("future");

    companion object {
        fun create(value: String): AipStatus {
            return AipStatus.values().firstOrNull {
                it.value == value
            } ?: error("Non-extensible enum cannot parse $value")
        }
    }

}
