/*
 * Models a value row in the details list: a title resource, optional info as a resource or as
 * Text, an optional ZonedDateTime and a group position.
 */
package transaction.details

import androidx.annotation.StringRes
import app.text3.Text
import compose.Keep2
import ui.listitem.GroupPosition
import ui.listitem.PositionedCopyable
import java.time.ZonedDateTime

@Keep2
data class TransactionDetailsValueItem(
    @StringRes val titleResource: Int,
    @StringRes val infoResource: Int? = null,
    val info: Text? = null,
    val extra: ZonedDateTime? = null,
    override val groupPosition: GroupPosition,
) : TransactionDetailsItem, PositionedCopyable<TransactionDetailsValueItem> {
    /**
     * Returns a duplicate that keeps every field and replaces only the group position.
     */
    override fun copy(position: GroupPosition): TransactionDetailsValueItem = copy(
        titleResource = titleResource,
        infoResource = infoResource,
        info = info,
        extra = extra,
        groupPosition = position,
    )
}
