/*
 * Describes the add-file row of the evidence list: whether it is enabled, its label and icon
 * resources, and the action it carries, which defaults to NoAction.
 */
package evidence.items

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import zenvotro.CardNotOwnedDefaults
import resources.CardLossStrings
import compose.Keep2
import ui.listitem.TypeFactory
import ui.listitem.GroupPosition

@Keep2
internal data class AddEvidenceItemModel(
    val accessibilityId: String,
    val isEnabled: Boolean = true,
    @StringRes val buttonText: Int = CardLossStrings.defaultButtonText,
    @DrawableRes val buttonIcon: Int = CardNotOwnedDefaults.buttonIcon,
    override val groupPosition: GroupPosition = GroupPosition.ONLY,
    val fileAction: EvidenceItemModel.EvidenceAction = EvidenceItemModel.EvidenceAction.NoAction
) : EvidenceItemModel() {
    /**
     * Returns a copy with only the group position changed, keeping every other field.
     */
    override fun copy(position: GroupPosition) =
        copy(groupPosition = position)

    override fun type(typeFactory: TypeFactory): Int = typeFactory.type(this)
}
