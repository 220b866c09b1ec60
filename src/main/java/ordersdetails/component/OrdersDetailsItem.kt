/*
 * Renders one detail row of an order as a list item, with a headline taken from a string resource
 * and a styled subtitle. getSpannedSubtitle builds the subtitle from the first subtitle, an
 * optional extra time with a locale-dependent suffix and a summer or winter label, and an optional
 * second line in the secondary color.
 */
package ordersdetails.component

import android.content.Context
import android.text.format.DateFormat
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import app.orderdetails.OrdersDetailItem.OrdersDetailListItem
import app.text3.resolveComposable
import app.theme.Theme
import app.banking.support.defaultString
import app.banking.support.formatZonedTime
import app.banking.support.isBerlinDaylightSaving
import app.banking.support.isInFuture
import kotlin.text.startsWith
import resources.CodeConstants
import ui.listitem.ListItem
import ui.listitem.groupListItemPadding
import java.util.Locale

/**
 * hideSpacer selects the larger top padding, spacingL instead of spacingM. groupPosition goes both
 * to the padding helper and to ListItem, so the spacing and the grouped look stay consistent.
 */
@Composable
fun OrdersDetailsItem(
    modifier: Modifier = Modifier,
    hideSpacer: Boolean,
    item: OrdersDetailListItem,
) {
    // The context is read here because getSpannedSubtitle needs it to check the 24-hour setting
    // and to format the extra time.
    val context = LocalContext.current
    ListItem(
        modifier = modifier.groupListItemPadding(
            top = if (hideSpacer) Theme.dimens.spacingL else Theme.dimens.spacingM,
            groupPosition = item.groupPosition,
        ),
        supportingText = getSpannedSubtitle(item = item, context),
        headlineText = stringResource(item.titleRes),
        headlineStyle = Theme.typography.subtitle,
        supportingColor = Theme.colors.secondaryText,
        supportingStyle = Theme.typography.caption,
        groupPosition = item.groupPosition
    )
}

/**
 * The whole text sits in one primary-colored span, and the second line overrides the color in a
 * nested span. For example, firstSubtitle "Paid", a past summer timeExtra and secondSubtitle
 * "Note" give "Paid", the separator, the formatted time and "(summer label)", followed by "Note"
 * on a new line.
 */
@Composable
private fun getSpannedSubtitle(
    item: OrdersDetailListItem,
    context: Context,
): AnnotatedString {
    return buildAnnotatedString {
        withStyle(
            style = SpanStyle(
                color = Theme.colors.primaryText
            )
        ) {
            append(item.firstSubtitle.resolveComposable())

            //extra time
            item.timeExtra?.let { extraTime ->
                // the suffix is only shown for the 24h format with a German locale
                val languageIsDe = DateFormat.is24HourFormat(context) &&
                    Locale.getDefault().language.startsWith("de", ignoreCase = true)
                val zonedTimeText = extraTime.formatZonedTime(context = context)
                // The suffix requires both a 24-hour system format and a default locale language
                // starting with "de". Otherwise String.defaultString() is appended in its place.
                val timeSuffix = if (languageIsDe) {
                    " ${stringResource(CodeConstants.timeSuffix)}"
                } else {
                    String.defaultString()
                }
                // The formatted time follows the first subtitle after a separator character, with
                // no spaces around it.
                append("\u30fb$zonedTimeText$timeSuffix")

                // The summer or winter label is added only when the extra time is not in the
                // future. Which label is used depends on isBerlinDaylightSaving for timeExtra.
                if (!extraTime.isInFuture()) {
                    // item.timeExtra holds the same value as extraTime, so the label is chosen for
                    // the same time that was just formatted.
                    if (item.timeExtra.isBerlinDaylightSaving()) {
                        append(" (${stringResource(CodeConstants.summerTime)})")
                    } else {
                        append(" (${stringResource(CodeConstants.winterTime)})")
                    }
                }
            }

            // secondSubtitle
            val secondSubtitle = item.secondSubtitle
            // A null or blank second subtitle is skipped entirely. Otherwise appendLine puts it on
            // its own line inside the nested secondary-colored span.
            if (!secondSubtitle.isNullOrBlank()) {
                withStyle(
                    style = SpanStyle(
                        color = Theme.colors.secondaryText,
                    )
                ) {
                    appendLine()
                    append(secondSubtitle)
                }
            }
        }
    }
}
