/*
 * Formats a person's full name, prefixing the title when present.
 */
package app.banking.support

import com.solvevia.banking.api.card.model.Person

internal fun Person.formatFullName() = if (title.isNullOrEmpty())
    "$firstName $lastName"
else
    "$title $firstName $lastName"
