/*
 * Lays out a quote header row: the quote title fills the space on the left, and a right-aligned
 * column shows a timestamp caption above a market chip. A null timestamp or market becomes an
 * empty string. The chip is hidden when the market is null or blank, but the timestamp text stays
 * even when it is empty. Each element carries a test tag so UI tests can find it.
 */
package broker

import androidx.compose.ui.text.font.FontWeight as F_2
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import chip.ChipTextView
import chip.ChipType
import com.solvevia.banking.uilibrary.compose.util.visible
import androidx.compose.material3.Text
import ui2.Theme

@Composable
fun QuoteHeaderView(
    quote: String,
    quoteTimestamp: String?,
    quoteMarket: String?,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier,
    ) {
        // weight(1f) makes the title take the width the column leaves over, so the right column
        // keeps its natural size.
        Text(
            modifier =
                Modifier
                    .testTag("QuoteHeaderView_groupTitle_text")
                    .fillMaxWidth()
                    .weight(1f),
            text = quote,
            style = Theme.typography.title,
            color = Theme.colors.textPrimary,
        )
        Column(
            verticalArrangement = Arrangement.spacedBy(space = Theme.dimens.spacing),
            horizontalAlignment = Alignment.End,
        ) {
            Text(
                modifier =
                    Modifier
                        .testTag("QuoteHeaderView_quoteTimestamp_text"),
                text = quoteTimestamp.orEmpty(),
                style = Theme.typography.caption,
                color = Theme.colors.textSecondary,
            )
            // For example, a quoteMarket of "  " makes isNullOrBlank true, so visible(false) hides
            // the chip.
            ChipTextView(
                text = quoteMarket.orEmpty(),
                chipTextViewType = ChipType.INFORMATION,
                modifier =
                    Modifier
                        .testTag("QuoteHeaderView_quoteMarket_text")
                        .visible(quoteMarket.isNullOrBlank().not()),
                fontWeight = F_2.Bold,
            )
        }
    }
}
