/*
 * Maps button style text to a style case-insensitively, giving null for null or unknown text.
 */
package com.solvevia.banking.base.messages.domain

public enum class ButtonStyle(public val value: String) {
    PRIMARY("Primary"),
    SECONDARY("Secondary");

    public companion object {
        public fun fromValue(value: String?): ButtonStyle? =
            entries.firstOrNull { it.value.equals(value, ignoreCase = true) }
    }
}
