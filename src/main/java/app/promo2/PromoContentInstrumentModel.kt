/*
 * A list item showing a broker instrument with a title and subtitle. It can sit in a group of
 * rows, and its position defaults to ONLY.
 */
package app.promo2

import androidx.compose.runtime.internal.StabilityInferred as z_2
import com.solvevia.banking.api.broker.model.shared.Instrument
import ui.listitem.GroupPosition
import ui.listitem.core.ListItem
import ui.listitem.core.TypeFactory
import ui.listitem.transaction.GroupedTransactionListItem

@z_2(parameters = 0)
data class PromoContentInstrumentModel(
    val title: String,
    val subtitle: String,
    val instrument: Instrument,
    override val groupPosition: GroupPosition = GroupPosition.ONLY
) : ListItem,
    GroupedTransactionListItem<PromoContentInstrumentModel> {

    /**
     * The strings are joined before hashing, so title "ab" with subtitle "c" gets the same id as
     * "a" with "bc". The instrument is ignored.
     */
    override fun id(): Long = (title + subtitle).hashCode().toLong()

    override fun type(typeFactory: TypeFactory): Int = typeFactory.type(this)

    /**
     * Grouping code re-places the item through this, and it gets a new instance from the
     * data-class copy.
     */
    override fun copy(position: GroupPosition): PromoContentInstrumentModel =
        copy(groupPosition = position)
}
