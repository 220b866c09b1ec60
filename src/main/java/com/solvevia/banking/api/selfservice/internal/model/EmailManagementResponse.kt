/*
 * Holds an MFA id and builds the domain's EmailManagementMfaData, imported under the alias
 * ConfigureEmailData, from it plus a caller-given id.
 */
package com.solvevia.banking.api.selfservice.internal.model

import com.solvevia.banking.api.core.model.MfaId
import com.solvevia.banking.api.core.model.common.Id

import com.solvevia.banking.api.selfservice.domain.EmailManagementMfaData as ConfigureEmailData

data class EmailManagementResponse(val mfaId: String) {

    fun toConfigureEmailData(id: String): ConfigureEmailData {
        return ConfigureEmailData(id = Id(id), mfaId = MfaId(mfaId))
    }

}
