/*
 * Renders the items of a card selection list: a tappable tile for an existing card, a shimmering
 * placeholder while data loads, and a tile for adding a giro card. All three read sizes, colors
 * and text styles from Theme, so every item shares the card width, height and corner radius. Taps
 * are not handled here; each tile calls the onClick lambda it is given.
 */
package app.cardcontrol

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.banking.support.CardTypeLabels
import app.card.control.CardViewState
import app.theme.Theme
import com.solvevia.banking.api.card.model.CardType
import shimmer2.shimmerAnimation

/**
 * Draws one existing card. The label image depends on both the card type and the view state, while
 * the overlay image and the description appear only when the state supplies their resource ids.
 */
@Composable
internal fun normalItemView(
    modifier: Modifier = Modifier,
    name: String,
    cardViewState: CardViewState,
    cardType: CardType,
    onClick: () -> Unit,
) {
    with(Theme) {
        Column(
            modifier = modifier
                .fillMaxWidth()
                .testTag("CardSelection_normalItem_column"),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The shadow and the click area both cover the full card size, so the whole tile is
            // the touch target. The shadow reuses the card's corner radius so its outline follows
            // the rounded corners.
            Box(
                modifier = Modifier
                    .size(width = dimens.cardWidth(), height = dimens.cardHeight())
                    .shadow(
                        elevation = dimens.cardElevation(),
                        shape = RoundedCornerShape(dimens.cardCornerRadius()),
                    )
                    .clickable { onClick() }
                    .testTag("CardSelection_normalItemCard_box"),
                contentAlignment = Alignment.Center,
            ) {
                // This is the base layer. The flag is true only for CardViewState.ACTIVE, so every
                // other state passes false to labelFor along with the same card type.
                Image(
                    painter = painterResource(
                        CardTypeLabels.labelFor(
                            cardType,
                            cardViewState == CardViewState.ACTIVE,
                        ),
                    ),
                    contentDescription = null,
                )
                // Because it is drawn after the label inside the Box, this image sits on top of
                // it. When imageResId is null, only the label is shown.
                cardViewState.imageResId?.let {
                    Image(painter = painterResource(it), contentDescription = null)
                }
                // Semi-transparent backdrop behind the card name
                Surface(
                    modifier = Modifier
                        .padding(dimens.labelPadding())
                        .align(Alignment.BottomStart),
                    shape = RoundedCornerShape(dimens.labelCornerRadius()),
                    color = Color.Black.copy(alpha = 0.3f),
                ) {
                    // maxLines = 1 keeps a long name on a single line, so the badge stays one line
                    // tall at the card's bottom-start corner.
                    Text(
                        text = name,
                        modifier = Modifier
                            .padding(
                                horizontal = dimens.labelHorizontalPadding(),
                                vertical = dimens.labelVerticalPadding(),
                            ),
                        color = colors.labelText(),
                        maxLines = 1,
                        style = typography.label(),
                    )
                }
            }

            // The description sits below the card, outside the clickable Box, so tapping it does
            // not call onClick. It is left out entirely when descriptionResId is null.
            cardViewState.descriptionResId?.let {
                Text(
                    text = stringResource(it),
                    modifier = Modifier
                        .padding(top = dimens.descriptionPadding())
                        .testTag("CardSelection_normalItemDescription_text"),
                    color = colors.descriptionText(),
                    textAlign = TextAlign.Center,
                    style = typography.description(),
                )
            }
        }
    }
}

/**
 * A placeholder with no inputs and no click handling. The outer Box centers it horizontally, while
 * the real tiles sit at the start of their Column.
 */
@Composable
internal fun loadingItemView() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .testTag("CardSelection_loadingItem_box"),
        contentAlignment = Alignment.Center,
    ) {
        with(Theme) {
            // The Spacer uses the same width, height and corner radius as a real card, so the
            // shimmer fills the same footprint. Clipping before shimmerAnimation keeps the
            // animated fill inside the rounded corners.
            Spacer(
                modifier = Modifier
                    .size(width = dimens.cardWidth(), height = dimens.cardHeight())
                    .clip(RoundedCornerShape(dimens.cardCornerRadius()))
                    .shimmerAnimation(),
            )
        }
    }
}

/**
 * Uses the same frame, shadow and click handling as normalItemView, but with a fixed logo and a
 * fixed description from resources. It has no name badge and no view state, so its description is
 * always shown.
 */
@Composable
internal fun giroCardItemView(
    onClick: () -> Unit,
) {
    with(Theme) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .testTag("CardSelection_giroItem_column"),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Box(
                modifier = Modifier
                    .size(width = dimens.cardWidth(), height = dimens.cardHeight())
                    .shadow(
                        elevation = dimens.cardElevation(),
                        shape = RoundedCornerShape(dimens.cardCornerRadius()),
                    )
                    .clickable { onClick() }
                    .testTag("CardSelection_giroItemCard_box"),
                contentAlignment = Alignment.Center,
            ) {
                Image(
                    painter = painterResource(R.drawable.ic_giro_logo_label),
                    contentDescription = null,
                )
            }

            Text(
                text = stringResource(R.string.select_card_add_giro_card_description),
                modifier = Modifier
                    .padding(top = dimens.descriptionPadding())
                    .testTag("CardSelection_giroItemDescription_text"),
                color = colors.descriptionText(),
                textAlign = TextAlign.Center,
                style = typography.description(),
            )
        }
    }
}
