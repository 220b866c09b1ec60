/*
 * Draws a row of equally wide text buttons, one for each entry of ranges, where each entry pairs a
 * key with its label. The caller owns the selection: a tap only passes that button's key to
 * rangeSelectionCallback, and the highlight moves only when the row is recomposed with a new
 * selectedRange.
 */
package ui.chart

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextAlign
import com.solvevia.banking.uilibrary.compose.util.conditional
import ui2.AppTypography
import ui2.Dimens
import ui2.Theme

@Composable
fun <T> ChartDataRangeButtonsRow(
    ranges: List<Pair<T, String>>,
    rangeSelectionCallback: (T) -> Unit,
    selectedRange: T,
    modifier: Modifier = Modifier
) {
    // Only the first entry whose key equals selectedRange is highlighted, so duplicate keys light
    // up one button; if nothing matches, indexOfFirst returns -1 and no button is highlighted.
    val selectedIndex = ranges.indexOfFirst { it.first == selectedRange }
    Row(
        modifier = modifier.testTag("ChartDataRangeButtonsRow_buttons_row"),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(Theme.dimens.itemSpacing)
    ) {
        ranges.forEachIndexed { index, headerGroup: Pair<T, String> ->
            val isSelected = index == selectedIndex

            Text(
                text = headerGroup.second,
                modifier = Modifier
                    .weight(1f)
                    .clip(RoundedCornerShape(Dimens.cornerRadius))
                    .clickable {
                        rangeSelectionCallback(headerGroup.first)
                    }
                    .conditional(isSelected) {
                        background(Theme.colors.selectedBackground, RoundedCornerShape(Dimens.cornerRadius))
                    }
                    .padding(vertical = Theme.dimens.verticalPadding),
                color = if (isSelected) Theme.colors.primary else Theme.colors.secondary,
                textAlign = TextAlign.Center,
                style = AppTypography.lightStyle15
            )
        }
    }
}
