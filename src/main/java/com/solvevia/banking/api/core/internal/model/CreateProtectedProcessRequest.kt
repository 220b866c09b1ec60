package com.solvevia.banking.api.core.internal.model

import com.solvevia.banking.api.base.model.JsonApiData
import com.solvevia.banking.api.base.model.JsonApiModel

/**
 * Attributes of a new protected process: the kind of change and the resource it would make.
 */
data class CreateProtectedProcessRequest(
    val type: String,
    val data: JsonApiData<JsonApiModel<OwnersData>>
)
