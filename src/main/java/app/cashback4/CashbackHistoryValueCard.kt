/*
 * Draws a rounded card with a one-line title, a single-line value and an optional subtitle of up
 * to two lines. The function extends ColumnScope, so it can only be called inside a Column, where
 * weight(1f) gives it an equal share of the height with any other weighted children. The value
 * starts at the valueStyle font size and shrinks in 1.sp steps down to the subtitle font size;
 * with sizes of 24sp and 14sp, for example, that gives eleven candidate sizes. Colours, spacing
 * and text styles all come from Theme.
 */
package app.cashback4

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.sp
import app.theme.Theme

@Composable
fun ColumnScope.CashbackHistoryValueCard(
    modifier: Modifier,
    title: String,
    value: String,
    subtitle: String? = null
) {
    val colors = Theme.colors
    val dimens = Theme.dimens
    val typography = Theme.typography

    // The caller's modifier is chained after clip, so any background it adds is drawn inside the
    // rounded corners.
    Column(
        modifier = Modifier
            .clip(RoundedCornerShape(dimens.cornerRadius))
            .weight(1f)
            .then(modifier),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The title is cut to one line, and its small bottom padding keeps it close to the value
        // below.
        Text(
            text = title,
            color = colors.primaryText,
            modifier = Modifier
                .padding(horizontal = dimens.spacingLarge)
                .padding(top = dimens.spacingLarge, bottom = dimens.spacingSmall),
            maxLines = 1,
            style = typography.titleStyle
        )

        // Value stays on one line, shrinking down to the subtitle size if needed
        BasicText(
            text = value,
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = dimens.spacingLarge,
                    end = dimens.spacingLarge,
                    bottom = dimens.spacingMedium
                ),
            style = typography.valueStyle.copy(color = colors.primaryText),
            softWrap = false,
            maxLines = 1,
            autoSize = TextAutoSize.StepBased(
                minFontSize = typography.subtitle.fontSize,
                maxFontSize = typography.valueStyle.fontSize,
                stepSize = 1.sp
            )
        )

        // With a null subtitle nothing more is drawn, so the card ends at the value's medium
        // bottom padding instead of a large one.
        subtitle?.let {
            Text(
                text = it,
                modifier = Modifier
                    .padding(
                        start = dimens.spacingLarge,
                        end = dimens.spacingLarge,
                        bottom = dimens.spacingLarge
                    ),
                color = colors.primaryText,
                maxLines = 2,
                style = typography.subtitle
            )
        }
    }
}
