/*
 * Summary row with a title resource, an optional value, action, time and icons, placed inside a
 * visual group.
 */
package app.transfer.summary

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.text3.Text
import compose.Keep2
import java.time.LocalTime
import ui.listitem.GroupPosition

@Keep2
internal data class TransferSummaryDetailItem(
    @StringRes val titleResource: Int,
    val value: Text?,
    val action: VopAction?,
    val testTag: String,
    val extraValue: LocalTime? = null,
    @DrawableRes val infoIconResource: Int? = null,
    @DrawableRes val iconResource: Int? = null,
    override val groupPosition: GroupPosition = GroupPosition.ONLY
) : TransferSummaryGroupItem(groupPosition) {

    /**
     * Delegates to the generated data-class copy and changes only groupPosition, so code typed
     * against TransferSummaryGroupItem can reposition this row without losing other fields.
     */
    override fun copy(position: GroupPosition): TransferSummaryDetailItem = copy(groupPosition = position)
}
