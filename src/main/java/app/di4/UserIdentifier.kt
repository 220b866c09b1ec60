/*
 * Wraps a user name in a data class, so two instances are equal when their names match.
 */
package app.di4

import compose.Keep2

@Keep2
data class UserIdentifier(
    val name: String,
)
