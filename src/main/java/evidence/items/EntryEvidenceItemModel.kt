/*
 * Describes one attached-file row with its name, size text and trash icon; fileAction has no
 * default, so each row must be given its own action, such as deleting that file.
 */
package evidence.items

import androidx.annotation.DrawableRes
import zenvotro.CardNotOwnedDefaults
import compose.Keep2
import ui.listitem.TypeFactory
import ui.listitem.GroupPosition

@Keep2
internal data class EntryEvidenceItemModel(
    val fileName: String,
    val fileSize: String,
    @DrawableRes val trashIcon: Int = CardNotOwnedDefaults.trashIcon,
    override val groupPosition: GroupPosition = GroupPosition.ONLY,
    val fileAction: EvidenceItemModel.EvidenceAction
) : EvidenceItemModel() {
    override fun copy(position: GroupPosition) =
        copy(groupPosition = position)

    override fun type(typeFactory: TypeFactory): Int = typeFactory.type(this)
}
