/*
 * Draws a tappable card styled as a search field, with theme corner radius, the theme's
 * search-field background, theme padding and full width. Its inner content comes from a shared
 * lambda. The caller's modifier starts the chain, and the top scroll separator is added only when
 * enabled is true.
 */
package broker

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.Theme
import app.ui.util.SeparatorPosition
import app.ui.util.scrollSeparator
import androidx.compose.foundation.shape.RoundedCornerShape
import com.solvevia.banking.uilibrary.compose.util.conditional
import androidx.compose.material3.CardDefaults as i0_2
import androidx.compose.material3.Card

private val buttonHeight = 24.dp

@Composable
fun FakeSearchButton(
    onClick: () -> Unit,
    enabled: Boolean,
    modifier: Modifier,
) {
    val shape = RoundedCornerShape(Theme.dimens.cornerRadius())
    val colors =
        i0_2
            .cardColors(
                containerColor = Theme.colors.searchFieldBackground(),
            )
    // Because the padding is part of the modifier handed to Card, it acts as spacing around the
    // card's surface. The enabled flag only switches the separator; onClick is passed on
    // unchanged.
    Card(
        onClick = onClick,
        modifier =
            modifier
                .conditional(enabled) { scrollSeparator(SeparatorPosition.TOP) }
                .padding(
                    horizontal = Theme.dimens.horizontalPadding(),
                    vertical = Theme.dimens.verticalPadding(),
                ).fillMaxWidth(),
        shape = shape,
        colors = colors,
        content = FakeSearchButtonSingletons.fakeSearchButtonLambda,
    )
}
