package com.solvevia.banking.api.card.model

import java.io.Serializable

/**
 * Asks to enrol cards for 3-D Secure, one provisioning request per card.
 */
data class EnrollmentRequest(val provisionings: List<ProvisioningRequest>) : Serializable
