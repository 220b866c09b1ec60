/*
 * Serializable data class carrying one requisition case Id, compared by value.
 */
package com.solvevia.banking.api.chargeback.model

import com.solvevia.banking.api.core.model.common.Id
import java.io.Serializable

data class ChargebackRequisitionsDebitCard(val requisitionCaseId: Id) :
    Serializable
