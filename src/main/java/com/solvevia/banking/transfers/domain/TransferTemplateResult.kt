package com.solvevia.banking.transfers.domain

import com.solvevia.banking.api.account.model.TransferTemplate
import java.io.Serializable

/**
 * Shared key for the result posted after a transfer template is created.
 */
const val TRANSFER_TEMPLATE_CREATED = "transfer_template_created"

/** The outcome of saving a transfer template, posted back to the screen that opened the editor. */
sealed class TransferTemplateResult : Serializable {
    data class TransferTemplateResultSuccessDTO(
        val template: TransferTemplate,
    ) : TransferTemplateResult()

    data class TransferTemplateResultErrorDTO(val errorMessage: String?) : TransferTemplateResult()
}
