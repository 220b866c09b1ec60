/*
 * Holds a single section header text for the instrument details list.
 */
package app.instrumentdetails

import app.text3.Text

data class InstrumentDetailsHeaderItem(
    val header: Text
) : InstrumentDetailsItem
