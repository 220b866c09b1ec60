/*
 * Summary row pairing a Text title with a LocalDateTime whose name marks it as CET.
 */
package app.transfer.summary

import app.text3.Text
import compose.Keep2
import java.time.LocalDateTime

@Keep2
internal data class TransferSummaryDifferentTimeZoneItem(
    val title: Text,
    val localDateTimeCet: LocalDateTime,
    val testTag: String
) : TransferSummaryItem
