package com.solvevia.banking.api.selfservice.internal.model

import com.solvevia.banking.api.selfservice.domain.EmailProcessMetaData
import com.solvevia.banking.api.selfservice.domain.EmailProcessStatus

data class EmailProcessMetaResponse(val status: String) {

    /**
     * The status is passed to EmailProcessStatus.create as received, without trimming or case changes.
     */
    fun toEmailProcessMetaData() : EmailProcessMetaData {
        return EmailProcessMetaData(
            status = EmailProcessStatus.create(this.status)
        )
    }

}
