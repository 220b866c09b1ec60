/*
 * A list item holding a block of promo body text, which may be flagged as Markdown.
 */
package app.promo2

import androidx.compose.runtime.internal.StabilityInferred as z_2
import ui.listitem.core.ListItem
import ui.listitem.core.TypeFactory

@z_2(parameters = 0)
data class PromoContentBodyModel(
    val text: String,
    val isMarkdown: Boolean = false,
) : ListItem {

    /**
     * Equal texts give equal ids whatever isMarkdown is.
     */
    override fun id(): Long = text.hashCode().toLong()

    override fun type(typeFactory: TypeFactory): Int = typeFactory.type(this)
}
