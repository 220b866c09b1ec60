/*
 * Detects Germany by an exact, case-sensitive match of iso2Code against "DE".
 */
package app.country.control

import com.solvevia.banking.api.card.model.IsoRecognizedCountry

fun IsoRecognizedCountry.isGermany(): Boolean = this.iso2Code == "DE"
