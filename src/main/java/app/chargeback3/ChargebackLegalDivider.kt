package app.chargeback3

import H0.z_2
import listitem.ListItem
import listitem.TypeFactory

/**
 * One shared instance, so every divider row equals every other divider row.
 */
@z_2
object ChargebackLegalDivider : ListItem {
    override fun id(): Long {
        return super.id()
    }

    override fun type(typeFactory: TypeFactory): Int {
        return typeFactory.type(this)
    }
}
