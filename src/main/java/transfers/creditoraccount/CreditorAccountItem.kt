/*
 * Describes one row of the creditor-account list: an icon drawable, the product it stands for and
 * its group position, which copy(position) replaces while keeping the other fields.
 */
package transfers.creditoraccount

import androidx.annotation.DrawableRes
import com.solvevia.banking.base.model.Product
import ui.listitem.GroupPosition
import ui.listitem.PositionedCopyable

data class TransferCreditorAccountItem(
    @DrawableRes val image: Int,
    val product: Product,
    override val groupPosition: GroupPosition = GroupPosition.ONLY
) : PositionedCopyable<TransferCreditorAccountItem> {

    override fun copy(position: GroupPosition): TransferCreditorAccountItem =
        copy(groupPosition = position)
}
