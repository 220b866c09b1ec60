package app.chargeback3

import H0.z_2
import listitem.ListItem
import listitem.TypeFactory

/**
 * One shared instance, so every spacer row in a list is equal to every other.
 */
@z_2
object ChargebackLegalSpacer : ListItem {
    override fun id(): Long {
        return super.id()
    }

    override fun type(typeFactory: TypeFactory): Int {
        return typeFactory.type(this)
    }
}
