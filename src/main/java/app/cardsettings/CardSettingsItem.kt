/*
 * Holds the label, icon, category control and check state of one card settings row.
 */
package app.cardsettings

import com.solvevia.banking.api.card.model.CategoryControl
import compose.Keep
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import ui.listitem.GroupPosition

/**
 * isVisible defaults to true, so callers set it only to hide a row.
 */
@Keep
data class CardSettingsItem(
    @StringRes val title: Int,
    @DrawableRes val icon: Int,
    val categoryControl: CategoryControl,
    val isChecked: Boolean,
    val isEnabled: Boolean,
    val isVisible: Boolean = true,
    val groupPosition: GroupPosition
)
