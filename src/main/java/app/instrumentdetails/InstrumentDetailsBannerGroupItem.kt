/*
 * Wraps a communication banner group as one instrument details entry.
 */
package app.instrumentdetails

import com.solvevia.banking.base.model.CommunicationBannerGroupItem
import compose.Keep2

@Keep2
data class InstrumentDetailsBannerGroupItem(val bannerGroup: CommunicationBannerGroupItem) : InstrumentDetailsItem
