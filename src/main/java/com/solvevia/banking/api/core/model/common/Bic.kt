package com.solvevia.banking.api.core.model.common

import java.io.Serializable

/**
 * Holds the BIC string as given, with no validation here.
 */
data class Bic(val value: String) : Serializable
