package app.cardcontrol

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.illustration.NoAvailableItemsView
import resources.CodeConstants
import resources.ProductIconResources

/**
 * Display view instead of the Card Control list when no cards are available.
 */
@Composable
fun CardControlNoCardsAvailableView(modifier: Modifier = Modifier) {
    // Reuses the shared empty-state view with the card-specific title, message and icon. The
    // caller's modifier is passed through unchanged.
    NoAvailableItemsView(
        modifier = modifier,
        titleRes = CodeConstants.cardControlNoCardsTitle,
        messageRes = CodeConstants.cardControlNoCardsMessage,
        iconRes = ProductIconResources.noCardsIcon
    )
}
