/*
 * Lists the four operations an Entity can permit in its allowed list.
 */
package com.solvevia.banking.api.card.model

enum class ApiMethod {
    READ,
    UPDATE,
    CREATE,
    DELETE
}
