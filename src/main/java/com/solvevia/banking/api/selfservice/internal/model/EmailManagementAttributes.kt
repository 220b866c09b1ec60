/*
 * Email change attributes, where previousEmailId is the only nullable field.
 */
package com.solvevia.banking.api.selfservice.internal.model

data class EmailManagementAttributes(
    val email: String,
    val type: String,
    val previousEmailId: String?,
    val actionType: String,
)
