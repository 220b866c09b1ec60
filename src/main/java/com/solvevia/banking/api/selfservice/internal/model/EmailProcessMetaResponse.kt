package com.solvevia.banking.api.selfservice.internal.model

import n8.EmailProcessMetaData

data class EmailProcessMetaResponse(val status: String) {

    /**
     * The status is passed to ProcessStatus.create as received, without trimming or case changes.
     */
    fun toEmailProcessMetaData() : EmailProcessMetaData {
        return EmailProcessMetaData(
            processStatus = ProcessStatus.create(this.status)
        )
    }

}
