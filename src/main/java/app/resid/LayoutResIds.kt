package app.resid

import com.solvevia.banking.R

/** Destinations of the click-to-pay screens: the card control screen they return to. */
object LayoutResIds {
    val titleRes: Int = R.id.cardConfiguration
}
