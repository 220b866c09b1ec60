/*
 * Converts status and processType strings into j_2: ProcessStatus.create parses status, and
 * processType passes through unchanged.
 */
package com.solvevia.banking.api.selfservice.internal.model

import com.solvevia.banking.api.selfservice.domain.ProcessStatus
import com.solvevia.banking.api.selfservice.model.ProcessMetaData as j_2

internal data class ProcessMetaDataResponse(
    val status: String,
    val processType: String
) {
    fun toProcessMetaData() = j_2(ProcessStatus.create(status), processType)
}
