/*
 * Represents the system messages and the last selected message as one list entry, whose view type
 * is looked up from the type factory.
 */
package com.solvevia.banking.base.model

import com.solvevia.banking.base.messages.domain.SystemMessage
import listitem.ListItemModel
import listitem.TypeFactory

data class AccountListContentfulItem(
    val messages: List<SystemMessage>,
    val lastSelectedMessage: SystemMessage?
) : ListItemModel {

    override fun type(typeFactory: TypeFactory): Int =
        typeFactory.type(this)

    /**
     * Every instance returns this same fixed id, so the list sees any two of these as one stable
     * item.
     */
    override fun id(): Long = -6L

    // Only compares whether both message lists are empty or both are not
    override fun equals(other: Any?): Boolean {
        if (other !is AccountListContentfulItem) {
            return false
        }

        return messages.isEmpty() == (other.messages.isEmpty())
    }

    /**
     * Hashes only the emptiness flag so that items equal under equals share a hash; for example,
     * any two non-empty lists both hash to true.hashCode().
     */
    override fun hashCode(): Int = this.messages.isEmpty().hashCode()

    /**
     * Prints both fields, although equality looks at neither the message contents nor the last
     * selected message.
     */
    override fun toString(): String {
        return "AccountListContentfulItem(" +
            "messages=$messages, lastSelectedMessage=$lastSelectedMessage)"
    }
}
