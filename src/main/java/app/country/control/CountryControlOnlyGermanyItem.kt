/*
 * Fixed row keyed by the constant id -2, holding the checked and enabled flags of the Germany-only
 * option.
 */
package app.country.control

import ui.listitem.GroupPosition

data class CountryControlOnlyGermanyItem(
    val isChecked: Boolean,
    private val isLoading: Boolean,
    val isEnabled: Boolean,
    private val groupPosition: GroupPosition
) : CountryControlItem(id = -2L, isFixed = true)
