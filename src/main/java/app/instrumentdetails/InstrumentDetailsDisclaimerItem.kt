/*
 * Holds a disclaimer text as one instrument details entry.
 */
package app.instrumentdetails

import app.text3.Text
import compose.Keep2

@Keep2
data class InstrumentDetailsDisclaimerItem(val disclaimerText: Text) :
    InstrumentDetailsItem
