/*
 * A list item for a promo button that holds its label, target URL, style and whether that URL is
 * SSO.
 */
package app.promo2

import androidx.compose.runtime.internal.StabilityInferred as z_2
import com.solvevia.banking.base.messages.domain.ButtonStyle
import ui.listitem.core.ListItem
import ui.listitem.core.TypeFactory

@z_2(parameters = 0)
data class PromoContentButtonModel(
    val text: String,
    val url: String,
    val buttonStyle: ButtonStyle,
    val urlIsSSO: Boolean
) : ListItem {

    /**
     * The id comes from the label alone, so two buttons with the same text but different URLs
     * share an id.
     */
    override fun id(): Long = text.hashCode().toLong()

    override fun type(typeFactory: TypeFactory): Int = typeFactory.type(this)
}
