/*
 * Companion defaults: empty string, unit scale, and zero float.
 */
package app.banking.support

internal fun String.Companion.defaultString() = ""

internal fun Float.Companion.defaultScale() = 1f

internal fun Float.Companion.defaultFloat() = 0f
