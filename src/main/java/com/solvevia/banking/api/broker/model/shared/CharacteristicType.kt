/*
 * Turns characteristic strings into constants by exact, case-sensitive comparison with each value,
 * falling back to UNKNOWN for anything unmatched.
 */
package com.solvevia.banking.api.broker.model.shared

import java.io.Serializable

enum class CharacteristicType(
    val value: String,
) : Serializable {
    NO_CHARACTERISTIC("noCharacteristic"),
    CHARACTERISTIC("characteristic"),
    OPEN_END_REAL_ESTATE_FUND("openEndRealEstateFund"),
    EMPLOYEE_SHARE("employeeShare"),
    UNKNOWN("unknown"),
    ;

    companion object {
        fun create(value: String) =
            when (value) {
                NO_CHARACTERISTIC.value -> NO_CHARACTERISTIC
                CHARACTERISTIC.value -> CHARACTERISTIC
                OPEN_END_REAL_ESTATE_FUND.value -> OPEN_END_REAL_ESTATE_FUND
                EMPLOYEE_SHARE.value -> EMPLOYEE_SHARE
                else -> UNKNOWN
            }
    }
}
