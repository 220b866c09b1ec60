/*
 * Defines the closed set of rows for the transfer-type list: separator, spacer and footer
 * singletons plus two data rows. Both data rows default to GroupPosition.ONLY and implement
 * PositionedCopyable, so grouping code can restamp their position.
 */
package transfer.ui

import compose.Keep2
import ui.listitem.GroupPosition
import ui.listitem.PositionedCopyable
import com.solvevia.banking.base.model.SepaTransaction
import app.text3.Text
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

sealed interface TransferTypeItem {
  @Keep2 object SeparatorItem : TransferTypeItem

  @Keep2 object SpacerItem : TransferTypeItem

  @Keep2 object FooterItem : TransferTypeItem

  @Keep2
  data class TransferItem(
    val customName: Text?,
    val sepaTransaction: SepaTransaction,
    override val groupPosition: GroupPosition = GroupPosition.ONLY,
  ) : TransferTypeItem, PositionedCopyable<TransferItem> {
    /**
     * Calls the generated data-class copy and replaces only groupPosition.
     */
    override fun copy(position: GroupPosition): TransferItem = copy(groupPosition = position)
  }

  @Keep2
  data class ActionItem(
    @StringRes val titleResId: Int,
    @DrawableRes val iconResId: Int,
    val action: BottomSheetAction,
    override val groupPosition: GroupPosition = GroupPosition.ONLY,
  ) : PositionedCopyable<ActionItem>, TransferTypeItem {
    /**
     * Keeps the title, the icon ids and the action, and replaces only groupPosition.
     */
    override fun copy(position: GroupPosition): ActionItem = copy(groupPosition = position)
  }
}
