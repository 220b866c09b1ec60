/*
 * Holds a transfer template in the shape the endpoint sends and receives. A response becomes a
 * TransferTemplate with an id the caller supplies.
 */
package com.solvevia.banking.api.account.internal.model

import com.solvevia.banking.api.account.model.TransferTemplate
import com.solvevia.banking.api.core.model.common.Id

data class TransferTemplateRequest(
    val name: String?,
    val creditor: CreditorData,
    val amount: AmountData?,
    val description: String?,
    val customerReference: String?
)

data class TransferTemplateResponse(
    val name: String?,
    val creditor: CreditorData,
    val amount: AmountData?,
    val description: String?,
    val customerReference: String?
) {
    /**
     * The creditor is required and is always converted. A null amount stays null rather than
     * failing.
     */
    fun toTransferTemplate(id: String) = TransferTemplate(
        id = Id(id),
        name = name,
        creditor = creditor.toCreditor(),
        amount = amount?.toAmount(),
        description = description,
        customerReference = customerReference
    )
}
