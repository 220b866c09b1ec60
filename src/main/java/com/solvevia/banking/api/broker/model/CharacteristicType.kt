/*
 * Turns the characteristic strings that the API sends into enum constants. create compares the raw
 * string with each constant's value and falls back to UNKNOWN for anything else.
 */
package com.solvevia.banking.api.broker.model

import java.io.Serializable

enum class CharacteristicType(val value: String) : Serializable {

    NO_CHARACTERISTIC("noCharacteristic"),
    CHARACTERISTIC("characteristic"),
    OPEN_END_REAL_ESTATE_FUND("openEndRealEstateFund"),
    EMPLOYEE_SHARE("employeeShare"),
    // If an unknown characteristic type is retrieved from the API.
    UNKNOWN("unknown");

    companion object {
        /**
         * Matching is exact and case-sensitive, so "Characteristic" or " characteristic" gives
         * UNKNOWN.
         */
        fun create(value: String) = when (value) {
            NO_CHARACTERISTIC.value -> NO_CHARACTERISTIC
            CHARACTERISTIC.value -> CHARACTERISTIC
            OPEN_END_REAL_ESTATE_FUND.value -> OPEN_END_REAL_ESTATE_FUND
            EMPLOYEE_SHARE.value -> EMPLOYEE_SHARE
            else -> UNKNOWN
        }
    }
}
