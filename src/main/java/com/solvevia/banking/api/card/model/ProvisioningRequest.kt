package com.solvevia.banking.api.card.model

import com.solvevia.banking.api.core.model.common.Identifier
import java.io.Serializable

/**
 * One card to enrol for 3-D Secure, for the user [userId], with the provisioning method if one
 * is chosen.
 */
data class ProvisioningRequest(
    val cardId: Identifier,
    val userId: String,
    val method: ProvisioningMethod?
) : Serializable
