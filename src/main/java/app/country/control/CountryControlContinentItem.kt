/*
 * One continent row: its country counts, expansion and enabled flags, switch style and group
 * position; it is never fixed and uses the caller's id.
 */
package app.country.control

import com.solvevia.banking.api.card.model.Continent
import switchview.SwitchStyle
import ui.listitem.GroupPosition

data class CountryControlContinentItem(
    override val id: Long,
    val continent: Continent,
    val totalCount: Int,
    val activeCount: Int,
    val isExpanded: Boolean,
    val switchState: SwitchStyle,
    val isEnabled: Boolean,
    val groupPosition: GroupPosition
) : CountryControlItem(id = id, isFixed = false)
