/*
 * Maps each Continent value, UNKNOWN included, to the string resource id of its label.
 */
package app.country.control

import com.solvevia.banking.api.card.model.Continent
import resources.R

/**
 * The when has no else branch, so a new Continent constant stops compilation until it gets a label
 * here.
 */
fun Continent.continentLabelRes(): Int = when (this) {
    Continent.AFRICA -> R.string.blocking_continent_africa
    Continent.ASIA -> R.string.blocking_continent_asia
    Continent.AUSTRALIA_OCEANIA_ANTARCTICA -> R.string.blocking_continent_australia_aceania_antarctica
    Continent.EUROPE -> R.string.blocking_continent_europe
    Continent.NORTH_AMERICA -> R.string.blocking_continent_north_america
    Continent.SOUTH_AMERICA -> R.string.blocking_continent_south_america
    Continent.UNKNOWN -> R.string.blocking_continent_unknown
}
