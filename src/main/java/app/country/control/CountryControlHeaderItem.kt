/*
 * Header row holding cardPan, always fixed and keyed by the constant id -1.
 */
package app.country.control

data class CountryControlHeaderItem(
    val cardPan: String
) : CountryControlItem(id = -1L, isFixed = true)
