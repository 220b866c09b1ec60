/*
 * Marker list item with no data, standing for the link that opens the analysts-rating modal.
 */
package app.instrumentdetails

import compose.Keep2

@Keep2
data object InstrumentDetailsAnalystsRatingModalLinkItem : InstrumentDetailsItem
