/*
 * Wraps an IBAN string without validation; equality compares it exactly, spaces and case included.
 */
package com.solvevia.banking.api.core.model.common

import java.io.Serializable

data class Iban(val value: String) : Serializable
