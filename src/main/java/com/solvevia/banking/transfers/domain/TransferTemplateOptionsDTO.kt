/*
 * Pairs a transfer template with the chosen action, Serializable so it can be stored in a saved
 * state handle.
 */
package com.solvevia.banking.transfers.domain

import androidx.annotation.Keep
import com.solvevia.banking.api.account.model.TransferTemplate
import java.io.Serializable
import actions.TransferTemplateAction

@Keep
data class TransferTemplateOptionsDTO(val item: TransferTemplate, val action: TransferTemplateAction) :
    Serializable
