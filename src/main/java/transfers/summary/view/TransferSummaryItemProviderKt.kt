/*
 * Builds the display text for transfer summary details. A composable extension turns a detail item
 * into a themed AnnotatedString, and a plain extension formats a LocalDateTime for display. Both
 * delegate to private helpers that join their parts with the same separator character and end the
 * time part with a space.
 */
package transfers.summary.view

import android.content.Context
import android.text.format.DateFormat
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import app.banking.support.formatLocalDateTime
import app.banking.support.formatLocalDateTimeLong
import app.banking.support.formatLocalTime
import app.banking.support.hasBerlinOffset as isBerlinZone
import app.text3.resolveComposable
import app.theme.Theme
import app.transfer.summary.TransferSummaryDetailItem
import java.time.LocalDateTime
import java.time.ZoneId
import java.util.Locale
import resources.R

@Composable
internal fun TransferSummaryDetailItem.spannedValue(context: Context): AnnotatedString =
    getSpannedValue(this, context)

internal fun LocalDateTime.formatDateTime(context: Context): CharSequence = formatDateTimeParts(this, context)

@Composable
private fun getSpannedValue(item: TransferSummaryDetailItem, context: Context) = buildAnnotatedString {
    withStyle(SpanStyle(color = Theme.colors.text)) {
        // A null value, or a null result from resolving it, appends nothing, but the time block
        // below is still added when extraValue is present.
        item.value?.resolveComposable()?.let { append(it) }
        item.extraValue?.let {
            val timeInformation = buildString {
                // The time starts with the separator and ends with a space, so a suffix added
                // after it is set off from the time.
                append("\u30fb" + it.formatLocalTime(context).toString() + " ")

                // The clock suffix is only added to 24-hour times in German
                val is24Hours = DateFormat.is24HourFormat(context)
                // Only the language code prefix is checked, so any German locale qualifies
                // whatever its region.
                val isGermanLanguage = Locale.getDefault().language.startsWith("de", ignoreCase = true)
                if (is24Hours && isGermanLanguage) append(stringResource(R.string.clock))

                // When isBerlinZone() reports false, the device's zone id follows in parentheses.
                // For example, a device set to America/New_York would get " (America/New_York)"
                // after the time and any clock suffix.
                if (!isBerlinZone()) append(" (${ZoneId.systemDefault().id})")
            }
            append(timeInformation)
        }
    }
}

/**
 * Gives the long form first, then the separator, then the context-aware form, and always ends with
 * a trailing space.
 */
private fun formatDateTimeParts(dateTime: LocalDateTime, context: Context): CharSequence = buildString {
    append(dateTime.formatLocalDateTimeLong())
    append("\u30fb")
    append(dateTime.formatLocalDateTime(context).toString() + " ")
}
