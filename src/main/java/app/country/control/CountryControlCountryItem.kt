/*
 * One country row: the country, its display title, checked, enabled and visible flags, and group
 * position; it is never fixed.
 */
package app.country.control

import com.solvevia.banking.api.card.model.IsoRecognizedCountry
import ui.listitem.GroupPosition

data class CountryControlCountryItem(
    override val id: Long,
    val country: IsoRecognizedCountry,
    val title: String,
    private val emojiCode: String,
    val isChecked: Boolean,
    val isEnabled: Boolean,
    val isVisible: Boolean,
    val groupPosition: GroupPosition
) : CountryControlItem(id = id, isFixed = false)
