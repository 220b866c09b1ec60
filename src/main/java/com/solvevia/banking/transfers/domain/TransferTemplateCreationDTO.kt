package com.solvevia.banking.transfers.domain

import com.solvevia.banking.api.account.model.Creditor
import com.solvevia.banking.api.account.model.TransferTemplate
import com.solvevia.banking.api.core.model.common.Amount
import com.solvevia.banking.api.core.model.common.Id
import java.io.Serializable

/**
 * The template that the template editor starts from: a saved one (with its id) to edit, or the
 * details of a transfer to save as a new one (without an id).
 */
data class TransferTemplateCreationDTO(
    val id: Id? = null,
    val name: String? = null,
    val amount: Amount?,
    val creditor: Creditor,
    val description: String?,
    val customerReference: String?,
) : Serializable {

    companion object {
        fun TransferTemplate.toTransferTemplateCreationDTO() = TransferTemplateCreationDTO(
            id = id,
            name = name,
            amount = amount,
            creditor = creditor,
            description = description,
            customerReference = customerReference,
        )
    }
}
