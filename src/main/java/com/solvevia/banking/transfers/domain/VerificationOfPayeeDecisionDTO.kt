/*
 * Holds a customer's verification-of-payee decision and an optional corrected creditor name, which
 * defaults to null; the class is Serializable and marked @Keep.
 */
package com.solvevia.banking.transfers.domain

import androidx.annotation.Keep
import app.text3.Text
import com.solvevia.banking.api.payment.model.VerificationOfPayeeCustomerDecision
import java.io.Serializable

@Keep
data class VerificationOfPayeeDecisionDTO(
    val decision: VerificationOfPayeeCustomerDecision,
    val correctedCreditorName: Text? = null
) : Serializable
