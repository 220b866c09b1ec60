/*
 * Converts an internal owner name record field for field into the public Owner model.
 */
package com.solvevia.banking.api.card.internal.model

internal data class Owner(
    val firstName: String,
    val lastName: String,
    val title: String,
    val salutation: String
) {
    fun toOwner() = com.solvevia.banking.api.card.model.Owner(firstName, lastName, title, salutation)
}
