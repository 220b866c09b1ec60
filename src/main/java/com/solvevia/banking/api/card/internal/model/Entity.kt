/*
 * Converts the internal entity record into the public Entity model, keeping the name, id and
 * allowed methods.
 */
package com.solvevia.banking.api.card.internal.model

import com.solvevia.banking.api.card.model.ApiMethod

internal data class Entity(
    val name: String,
    val id: String,
    val allowed: List<ApiMethod>
) {
    fun toEntity() = com.solvevia.banking.api.card.model.Entity(name, id, allowed.toList())
}
