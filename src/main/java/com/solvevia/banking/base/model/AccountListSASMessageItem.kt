/*
 * Wraps a SAS message as a list row; the type factory picks its view type, and every instance
 * reports the same id from a fixed key.
 */
package com.solvevia.banking.base.model

import adapter.ListItem
import adapter.TypeFactory
import com.solvevia.banking.base.messages.domain.SasMessage

data class AccountListSASMessageItem(val sasMessage: SasMessage) : ListItem {

    override fun type(typeFactory: TypeFactory): Int {
        return typeFactory.typeOf(this)
    }

    override fun id(): Long {
        return ID.hashCode().toLong()
    }

    companion object {
        private const val ID = "sasMessage"
    }
}
