/*
 * Describes one detail row: a string-resource title, a display value, its group position, and an
 * optional icon and action.
 */
package app.cards.details

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import ui.listitem.GroupPosition
import app.text3.Text

data class CardDetailsItem(
    @StringRes val titleResource: Int,
    val value: Text,
    val groupPosition: GroupPosition,
    @DrawableRes val iconResource: Int? = null,
    val action: CardDetailsAction? = null
)
