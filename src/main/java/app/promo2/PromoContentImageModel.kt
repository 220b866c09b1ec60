/*
 * A list item showing one promo image, keyed by its URL's hash.
 */
package app.promo2

import androidx.compose.runtime.internal.StabilityInferred as z_2
import ui.listitem.core.ListItem
import ui.listitem.core.TypeFactory

@z_2(parameters = 0)
data class PromoContentImageModel(
    val url: String
) : ListItem {

    override fun id(): Long = url.hashCode().toLong()

    /**
     * The factory's overload for this class picks the view type.
     */
    override fun type(typeFactory: TypeFactory): Int = typeFactory.type(this)
}
