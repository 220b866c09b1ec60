package com.solvevia.banking.api.selfservice.model

import com.solvevia.banking.api.selfservice.domain.ProcessStatus
import java.io.Serializable

/**
 * Contains current status and processType of a process.
 *
 * @property status The [ProcessStatus] of a process.
 * @property processType The processType of a process.
 */
data class ProcessMetaData(
    val status: ProcessStatus,
    val processType: String
) : Serializable
