/*
 * Builds the styled value text for one transaction details row from a TransactionDetailsValueItem,
 * which TransactionDetailsItemView then shows as its supporting text. The item's own info text is
 * preferred, with a string resource used as the fallback. When extra can be moved to the Berlin
 * zone, a time part is added after the info text, along with time-zone labels.
 */
package app.transaction.ui

import android.content.Context
import android.text.format.DateFormat
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import app.banking.support.formatZonedTime
import app.banking.support.hasBerlinOffset
import app.banking.support.isBerlinDaylightSaving
import app.banking.support.toBerlinZone
import app.text3.resolveComposable
import app.theme.Theme
import java.util.Locale
import resources.Icons
import transaction.details.TransactionDetailsValueItem

@Composable
internal fun TransactionDetailsValueItem.getTransactionDetailsValue(
    context: Context
): AnnotatedString {
    // All appended text sits inside one span in the theme's value color, so every part of the
    // value is colored the same way.
    return buildAnnotatedString {
        withStyle(
            SpanStyle(
                color = Theme.colors.valueText(),
            )
        ) {
            // A null info counts as empty here, so it falls through to infoResource. If
            // infoResource is also null, the result is an empty string.
            if (info?.resolveComposable().isNullOrEmpty()) {
                infoResource?.let { int -> append(stringResource(int)) }
            } else {
                append(info.resolveComposable())
                // The time part is added only when extra converts to the Berlin zone. Given info
                // "Card payment", the result reads "Card payment", then the dot separator, the
                // formatted time and a trailing space.
                extra?.toBerlinZone()?.let { it ->
                    append("\u30FB" + it.formatZonedTime(context) + " ")

                    // German 24-hour format gets an extra suffix after the time
                    val is24Hour = (DateFormat.is24HourFormat(context) &&
                            Locale.getDefault().language.startsWith("de", ignoreCase = true))
                    // The suffix is added only when the device uses 24-hour time and the default
                    // locale's language starts with "de".
                    if (is24Hour) {
                        append(stringResource(Icons.twentyFourHourSuffix));
                    }

                    // The zone label is added only when hasBerlinOffset() returns false. The
                    // daylight-saving check on the converted time then picks which of the two
                    // labels is shown.
                    if (!hasBerlinOffset()) {
                        if (it.isBerlinDaylightSaving()) {
                            // Daylight saving time
                            append(" (" + stringResource(Icons.daylightSavingTime) + ")")
                        } else {
                            // Standard time
                            append(" (" + stringResource(Icons.standardTime) + ")")
                        }
                    }
                }
            }
        }
    }
}
