/*
 * Model for a summary label row, identified by a SummaryLabelType, with an action icon drawable
 * that defaults to ActionIconDefaults.ACTION_ICON.
 */
package summary

import androidx.annotation.DrawableRes
import app.strings.ActionIconDefaults
import compose.Keep2
import ui.listitem.base.ListItem
import ui.listitem.base.TypeFactory

@Keep2
data class SummaryLabelItemModel(
    @DrawableRes val actionIcon: Int = ActionIconDefaults.ACTION_ICON,
    val summaryLabelType: SummaryLabelType,
) : ListItem {
    override fun type(typeFactory: TypeFactory) = typeFactory.typeOf(this)
}
