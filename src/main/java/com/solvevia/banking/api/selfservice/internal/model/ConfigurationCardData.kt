/*
 * Holds an MFA id and, given a separate id from the caller, wraps both strings in Id and MfaId to
 * build a ConfiguredCard.
 */
package com.solvevia.banking.api.selfservice.internal.model

import com.solvevia.banking.api.core.model.MfaId
import com.solvevia.banking.api.core.model.common.Id

import com.solvevia.banking.api.selfservice.domain.ConfiguredCard

data class ConfigurationCardData(val mfaId: String) {

    fun toConfiguredCard(id: String): ConfiguredCard {
        return ConfiguredCard(id = Id(id), mfaId = MfaId(mfaId))
    }

}
