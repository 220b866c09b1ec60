/*
 * Sealed base for rows holding a group position, ONLY by default, that can be copied to another
 * position.
 */
package app.transfer.summary

import ui.listitem.GroupPosition
import ui.listitem.PositionedCopyable

internal sealed class TransferSummaryGroupItem(
    override val groupPosition: GroupPosition = GroupPosition.ONLY
) : PositionedCopyable<TransferSummaryGroupItem>, TransferSummaryItem
