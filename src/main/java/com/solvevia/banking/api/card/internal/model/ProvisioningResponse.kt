package com.solvevia.banking.api.card.internal.model

/**
 * A card's 3-D Secure provisioning as the card service lists it. No caller reads its fields yet,
 * so it holds no data.
 */
internal class ProvisioningResponse
