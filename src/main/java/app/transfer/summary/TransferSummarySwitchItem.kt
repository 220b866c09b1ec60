/*
 * Describes a transfer summary switch row: checked and enabled flags, an action, a title resource
 * and its place in a group.
 */
package app.transfer.summary

import androidx.annotation.StringRes
import ui.listitem.GroupPosition

internal data class TransferSummarySwitchItem constructor(
    val checked: Boolean,
    val action: VopAction,
    val enabled: Boolean = true,
    @StringRes
    val titleResource: Int,
    override val groupPosition: GroupPosition = GroupPosition.ONLY,
) : TransferSummaryGroupItem(groupPosition) {
    /**
     * Overrides the group-item copy by keeping every field except the group position.
     */
    override fun copy(position: GroupPosition): TransferSummarySwitchItem {
        return copy(
            action = action,
            checked = checked,
            enabled = enabled,
            titleResource = titleResource,
            groupPosition = position,
        )
    }
}
