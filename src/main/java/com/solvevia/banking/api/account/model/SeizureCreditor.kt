package com.solvevia.banking.api.account.model

import com.solvevia.banking.api.core.model.common.Amount
import org.threeten.bp.ZonedDateTime
import java.io.Serializable

/**
 * A creditor who had an account seized: the amount, who they are, when the order was delivered and
 * whom to contact.
 */
data class SeizureCreditor(
    val seizedAmount: Amount?,
    val seizureCreditor: Creditor?,
    val dateOfDelivery: ZonedDateTime?,
    val contactPerson: ContactPerson?
) : Serializable {

    data class Creditor(
        val name: String?,
        val fileNumber: String?
    ) : Serializable

    data class ContactPerson(
        val name: String?
    ) : Serializable
}
