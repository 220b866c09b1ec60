/*
 * Lays out card selection items in a horizontal pager that centres one card and lets its
 * neighbours show at both sides. Each page picks a view by item type: normal items pass the item
 * itself to their tap callback, the giro item calls its callback with no argument, and loading
 * items take no taps.
 */
package app.cardcontrol

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.card.control.CardSelectionItem
import app.theme.Theme

@Composable
fun CardSelectionPager(
    pagerState: PagerState,
    selectionItems: List<CardSelectionItem>,
    onClickNormal: (CardSelectionItem.NormalItem) -> Unit,
    onClickGiro: () -> Unit,
) {
    val screenWidth = LocalConfiguration.current.screenWidthDp.dp
    // The side padding leaves pagePadding as the page width. For example, a 400dp screen with
    // 300dp pagePadding gives 50dp on each side and a 300dp page.
    val beforeAfterPadding = (screenWidth - Theme.dimens.pagePadding) / 2
    val spaceBetweenCards = Theme.dimens.cardSpacing
    // The gap between pages is the side padding minus cardSpacing, so with 16dp cardSpacing the
    // example above gets a 34dp gap.
    val contentPadding = beforeAfterPadding - spaceBetweenCards
    val horizontalPadding = PaddingValues(horizontal = beforeAfterPadding, vertical = spaceBetweenCards)
    HorizontalPager(
        state = pagerState,
        modifier = Modifier
            .fillMaxWidth()
            .testTag("CardSelection_cards_pager"),
        contentPadding = horizontalPadding,
        beyondViewportPageCount = 3,
        pageSpacing = contentPadding,
        verticalAlignment = Alignment.CenterVertically,
    ) { page ->
        when (val item = selectionItems[page]) {
            is CardSelectionItem.NormalItem -> {
                val name = item.customName ?: item.maskedPan
                normalItemView(
                    name = name,
                    cardViewState = item.cardViewState,
                    cardType = item.cardType,
                    onClick = { onClickNormal(item) },
                )
            }

            is CardSelectionItem.GiroCardItem -> {
                giroCardItemView(
                    onClick = onClickGiro,
                )
            }

            is CardSelectionItem.LoadingItem -> {
                loadingItemView()
            }
        }
    }
}
