/*
 * Holds country rows split into frequently used and all others, plus a loading flag.
 */
package app.country.select

import compose.Keep

@Keep
data class SelectCountryCodeState(
    val frequentlyUsedItems: List<CountryCodeItem>,
    val allOtherItems: List<CountryCodeItem>,
    val isLoading: Boolean = false,
) {
    companion object {
        /**
         * Initial state: both lists empty, loading true.
         */
        fun createInitial(): SelectCountryCodeState =
            SelectCountryCodeState(emptyList(), emptyList(), true)
    }
}
