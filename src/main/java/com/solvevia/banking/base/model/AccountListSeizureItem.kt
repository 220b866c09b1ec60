/*
 * Wraps seizure information as a list row; the type factory picks its view type, and the id is a
 * hash of a fixed key, so all instances share it.
 */
package com.solvevia.banking.base.model

import adapter.ListItem
import adapter.TypeFactory
import com.solvevia.banking.api.account.model.SeizuresInformation

data class AccountListSeizureItem(val seizuresInformation: SeizuresInformation) : ListItem {

    override fun type(typeFactory: TypeFactory): Int {
        return typeFactory.typeOf(this)
    }

    override fun id(): Long {
        return ID.hashCode().toLong()
    }

    companion object {
        private const val ID = "seizures"
    }
}
