package com.solvevia.banking.api.chargeback.internal.model

import java.io.File
import java.io.Serializable

/**
 * A file the customer attaches to a claim; it is uploaded as a part of the multipart request.
 */
data class Evidence(
    val filename: String,
    val file: File
) : Serializable
