/*
 * Renders a list of creditor groups as a bold header, then one stack of cards per group, then a
 * footnote, in that order. Each inner list becomes a column of cards whose shape comes from the
 * card's index, so the cards of one group join visually. The header and footer texts come from
 * fixed resource ids, while each card shows a resolved label over a raw value. Nothing is drawn
 * when the outer list is empty.
 */
package lanvemex.compose

import androidx.compose.ui.text.font.FontWeight as F_2
import app.seizure.SeizureCreditor2
import androidx.compose.ui.Alignment
import app.card2.MultipartCardComposeView
import app.text3.resolveComposable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import r4.ResourceIds
import strings.StringResolver
import androidx.compose.material3.Text
import ui2.Theme
import ui.listitem.GroupPosition

/**
 * Draws one label-over-value pair inside a card shaped by position; the label uses the secondary
 * colour and label style, the value the primary colour and body style.
 */
@Composable
private fun CreditorInfoItem(
    label: String,
    value: String,
    position: GroupPosition,
) {
    MultipartCardComposeView(
        groupPosition = position
    ) {
        Column(
            modifier = Modifier.padding(
                horizontal = Theme.dimens.horizontalPadding,
                vertical = Theme.dimens.verticalPadding,
            ),
            verticalArrangement = Arrangement.spacedBy(
                Theme.dimens.textSpacing
            ),
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = label,
                color = Theme.colors.textSecondary,
                style = Theme.typography.label,
            )
            Text(
                text = value,
                color = Theme.colors.textPrimary,
                style = Theme.typography.body,
            )
        }
    }
}

/**
 * Footnote below all groups; it takes the caller's modifier, fills the width, then adds the
 * regular horizontal inset.
 */
@Composable
private fun SeizureCreditorFooter(
    modifier: Modifier
) {
    Text(
        StringResolver.resolve(
            ResourceIds.seizureCreditorsFooter
        ),
        modifier = modifier.fillMaxWidth()
            .padding(horizontal = Theme.dimens.spacingRegular),
        color = Theme.colors.textSecondary,
        style = Theme.typography.footnote,
    )
}

/**
 * Bold header above the groups, padded horizontally before it fills the width.
 */
@Composable
private fun SeizureCreditorHeader(
    modifier: Modifier,
) {
    Text(
        StringResolver.resolve(
            ResourceIds.seizureCreditorsHeader
        ),
        modifier = modifier.padding(
            horizontal = Theme.dimens.spacingRegular,
        ).fillMaxWidth(),
        color = Theme.colors.textPrimary,
        style = Theme.typography.body,
        fontWeight = F_2.Black,
    )
}

@Composable
private fun SeizureCreditorInfoView(
    modifier: Modifier,
    creditorInfo: List<SeizureCreditor2>,
) {
    Column(
        modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        creditorInfo.forEachIndexed { idx, item ->
            // The card shape follows the item's place in its group
            val groupPos = when {
                // A group with a single creditor field gets ONLY.
                creditorInfo.size == 1 -> GroupPosition.ONLY
                // For three fields the indices 0, 1 and 2 map to FIRST, MIDDLE and LAST; the size
                // check above runs first because index 0 of a one-item list is both first and
                // last.
                idx == 0 -> GroupPosition.FIRST
                idx == creditorInfo.lastIndex -> GroupPosition.LAST
                else -> GroupPosition.MIDDLE
            }
            // Only the label goes through resolveComposable; the value is shown as given.
            CreditorInfoItem(
                item.label.resolveComposable(),
                item.value,
                groupPos,
            )
        }
    }
}

@Composable
fun SeizureCreditorsItemView(
    modifier: Modifier,
    creditors: List<List<SeizureCreditor2>>,
) {
    // An empty outer list returns before the column is built, so neither the header nor the footer
    // appears.
    if (creditors.isEmpty()) {
        return
    }
    Column(
        modifier.padding(top = Theme.dimens.spacingRegular),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        SeizureCreditorHeader(
            Modifier.padding(
                vertical = Theme.dimens.headerSpacing,
            )
        )
        creditors.forEachIndexed { idx, item ->
            SeizureCreditorInfoView(
                Modifier.padding(
                    top = when (idx) {
                        // The first group gets its own gap below the header; later groups are
                        // separated by the regular spacing.
                        0 -> Theme.dimens.firstGroupSpacing
                        else -> Theme.dimens.spacingRegular
                    }
                ),
                item,
            )
        }
        SeizureCreditorFooter(
            Modifier.padding(
                vertical = Theme.dimens.spacingRegular,
            )
        )
    }
}
