package com.solvevia.banking.api.account.model

import com.solvevia.banking.api.core.model.common.Id
import java.io.Serializable

/**
 * The created recurring saving order request.
 */
data class CreateSavingsOrder(
    val id: Id
) : Serializable
