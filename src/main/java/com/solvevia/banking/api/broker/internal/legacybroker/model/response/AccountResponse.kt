/*
 * Maps a brokerageAccount JSON:API resource, deserialized by Izzy, into the domain Account. The
 * inherited resource id becomes the account identifier, and the nested performance and
 * reference-account responses are converted through their own mapping methods.
 */
package com.solvevia.banking.api.broker.internal.legacybroker.model.response

import com.undabot.izzy.annotations.Type as ResourceType
import com.undabot.izzy.models.IzzyResource as Resource
import com.solvevia.banking.api.broker.model.legacybroker.Account
import com.solvevia.banking.api.broker.model.legacybroker.RiskClass
import com.solvevia.banking.api.core.model.common.Identifier

@ResourceType(type = "brokerageAccount")
internal data class AccountResponse(
    val depositAccountId: String,
    val tradingEnabled: Boolean,
    val holderName: String,
    val brokerageAccountPerformance: AccountPerformanceResponse,
    val riskClasses: List<String>?,
    val referenceAccounts: List<ReferenceAccountResponse>? = null
) : Resource() {

    /**
     * Throws IllegalStateException when the resource has no id. Null riskClasses or
     * referenceAccounts stay null rather than becoming empty lists, so callers can tell an absent
     * field from an empty one.
     */
    fun toAccount(): Account {
        return Account(
            id = Identifier(id ?: error("Missing account ID")),
            depositAccountId = Identifier(depositAccountId),
            tradingEnabled = tradingEnabled,
            holderName = holderName,
            brokerageAccountPerformance = brokerageAccountPerformance.toAccountPerformance(),
            riskClasses = riskClasses?.map { RiskClass.create(it) },
            referenceAccounts = referenceAccounts?.map { it.toReferenceAccount() }
        )
    }
}
