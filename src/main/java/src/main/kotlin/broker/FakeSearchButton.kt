package broker

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.Theme
import app.ui.util.SeparatorPosition
import app.ui.util.scrollSeparator
import c0.i_2
import com.solvevia.banking.uilibrary.compose.util.conditional
import u0.i0_2
import u0.m0_2

private val buttonHeight = 24.dp

@Composable
fun FakeSearchButton(
    onClick: () -> Unit,
    enabled: Boolean,
    modifier: Modifier,
) {
    // Shape and container colour come from the theme's corner radius and search-field background.
    val shape = i_2.d(Theme.dimens.cornerRadius())
    val colors =
        i0_2
            .b(
                containerColor = Theme.colors.searchFieldBackground(),
            )
    // The top scroll separator is added only while enabled; the caller's modifier stays first, and
    // padding and full width apply either way.
    m0_2.c(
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
    ) {
    }
}
