package com.solvevia.banking.api.card.internal.model

import com.solvevia.banking.api.card.model.EnrollmentRequest

/**
 * A 3-D Secure enrollment as the card service takes it: one provisioning a card, with the user and
 * the approval method.
 */
internal data class EnrollmentRequestData(val provisionings: List<ProvisioningData>) {

    data class ProvisioningData(val cardId: String, val userId: String, val method: String?)

    companion object {
        fun fromEnrollmentRequest(request: EnrollmentRequest) = EnrollmentRequestData(
            request.provisionings.map { ProvisioningData(it.cardId.value, it.userId, it.method?.value) }
        )
    }
}
