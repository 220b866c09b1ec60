/*
 * Renders an "add a new group" placeholder for the accounts overview: a section header followed by
 * a centered description text framed by a dashed rounded outline. Border colour, dash sizes,
 * stroke width and corner radius are read from resources and the theme first, then used inside the
 * drawing lambda. The same corner radius serves both the outline and the optional fill, so the two
 * shapes line up. Callers choose between a filled background and a transparent one through
 * withBackground.
 */
package accounts.overview.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.solvevia.banking.uilibrary.compose.util.dpToPx
import resources.R
import sectionheader.SectionHeader
import sectionheader.SectionHeaderStyle
import app.theme.Theme

@Composable
fun AccountsOverviewNewGroup(
    modifier: Modifier = Modifier,
    withBackground: Boolean = false,
) {
    val borderColor = colorResource(R.color.new_group_border)
    // The drawBehind lambda draws in pixels, so every size it uses is converted from dp here
    // instead of being passed as Dp.
    val dashGap = dpToPx(dimensionResource(R.dimen.new_group_dash_gap))
    val dashLength = dpToPx(dimensionResource(R.dimen.new_group_dash_length))
    val borderWidth = dpToPx(dimensionResource(R.dimen.new_group_border_width))
    val cornerRadius = dpToPx(Theme.dimens.cornerRadius)
    val backgroundColor = colorResource(R.color.new_group_background)
    // Dashed rounded outline drawn behind the description text
    val borderModifier = Modifier
        .padding(top = Theme.dimens.spacingM)
        .fillMaxWidth()
        .drawBehind {
            // Both interval values are in pixels; with, say, a 6 px dash and a 3 px gap, each 9 px
            // of the outline shows 6 px of line, and phase 0 starts the outline on a dash.
            drawRoundRect(
                color = borderColor,
                cornerRadius = CornerRadius(cornerRadius, cornerRadius),
                style = Stroke(
                    width = borderWidth,
                    pathEffect = PathEffect.dashPathEffect(floatArrayOf(dashLength, dashGap), 0f)
                )
            )
        }
    Column(
        modifier = modifier.testTag("AccountsOverview_newGroup_column"),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        SectionHeader(
            title = stringResource(R.string.accounts_overview_new_group_title),
            modifier = Modifier.testTag("AccountsOverview_newGroupTitle_sectionHeader"),
            style = SectionHeaderStyle.default,
        )
        // Order matters: borderModifier's top padding comes first, so the outline and fill both
        // start below that gap. Background follows, so it fills the same rounded bounds the
        // outline traces. Content padding comes last, insetting only the text.
        Text(
            modifier = Modifier
                .then(borderModifier)
                .background(
                    color = if (withBackground) backgroundColor else Color.Transparent,
                    shape = RoundedCornerShape(cornerRadius)
                )
                .padding(Theme.dimens.contentPadding)
                .testTag("AccountsOverview_newGroupDescription_text"),
            text = stringResource(R.string.accounts_overview_new_group_description),
            textAlign = TextAlign.Center,
            style = Theme.typography.body,
            color = Theme.colors.textPrimary
        )
    }
}
