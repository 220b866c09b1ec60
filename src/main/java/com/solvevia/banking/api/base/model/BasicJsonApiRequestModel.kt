package com.solvevia.banking.api.base.model

import com.google.gson.annotations.SerializedName

/**
 * A JSON:API resource object with only a type and its attributes.
 */
data class BasicJsonApiRequestModel<T>(
    val type: String,
    @SerializedName("attributes")
    val data: T
)
