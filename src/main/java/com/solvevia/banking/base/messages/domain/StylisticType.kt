/*
 * Message display styles; fromValue ignores case and returns null for null or unknown strings.
 */
package com.solvevia.banking.base.messages.domain

enum class StylisticType(val value: String) {

    DEFAULT("default"),

    PROMINENT("prominent");

    companion object {
        fun fromValue(value: String?): StylisticType? {
            return entries.find { it.value.equals(value, true) }
        }
    }
}
