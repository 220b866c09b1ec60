/*
 * Serializable wrapper that keeps an IBAN as its raw string value.
 */
package com.solvevia.banking.api.payment.model

import java.io.Serializable

data class Iban(val value: String) : Serializable
