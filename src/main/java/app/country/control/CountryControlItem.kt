/*
 * Sealed base that gives each country control row an id and an isFixed flag.
 */
package app.country.control

sealed class CountryControlItem(open val id: Long, val isFixed: Boolean)
