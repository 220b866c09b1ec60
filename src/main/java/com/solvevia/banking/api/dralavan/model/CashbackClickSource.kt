package com.solvevia.banking.api.dralavan.model

/**
 * Where in the app the user opened a cashback offer, as the tracking of the offer needs it.
 * @property sourceValue The value the server receives.
 */
enum class CashbackClickSource(val sourceValue: String) {
    Detail("detail"),
    MainButton("main-button")
}
