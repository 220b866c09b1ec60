/*
 * Singleton divider row in the chargeback legal list; its id uses the ListItem default, and the
 * TypeFactory gives its view type.
 */
package app.chargeback3

import androidx.compose.runtime.internal.StabilityInferred as z_2
import adapter.ListItem
import adapter.TypeFactory

@z_2(parameters = 0)
object ChargebackLegalDivider : ListItem {
    override fun id(): Long {
        return super.id()
    }

    override fun type(typeFactory: TypeFactory): Int {
        return typeFactory.type(this)
    }
}
