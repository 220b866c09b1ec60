/*
 * Renders the analysts rating header: a row with the item's resolved title and a small subtle icon
 * button, followed by the analyst rating modal bottom sheet. One saveable Boolean, expanded, links
 * the two. The button flips it, and the sheet's dismiss callback clears it, so the sheet is
 * visible exactly while the flag is true.
 */
package instrumentdetails.ui.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.instrumentdetails.InstrumentDetailsAnalystsRatingHeaderItem
import app.resource.DrawableRes
import app.text3.resolveComposable
import app.theme.Theme
import button.ButtonColors
import button.IconButton
import button.IconButtonSizes

@Composable
fun InstrumentDetailsAnalystsHeaderView(
    item: InstrumentDetailsAnalystsRatingHeaderItem
) {
    // rememberSaveable keeps the flag across recomposition and saved-state restore, such as a
    // configuration change, so an open sheet stays open. It starts false, so the sheet starts
    // hidden.
    var expanded by rememberSaveable { mutableStateOf(false) }

    Row(
        modifier = Modifier
            .padding(horizontal = Theme.instance.dimens.horizontalPadding())
            .padding(
                top = Theme.instance.dimens.headerTopPadding(),
                bottom = Theme.instance.dimens.headerBottomPadding()
            )
            .testTag("analysts_header"),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(Theme.instance.dimens.headerSpacing())
    ) {
        Text(
            item.title.resolveComposable(),
            color = Theme.instance.colors.headerText(),
            style = Theme.instance.typography.headerStyle()
        )
        // Toggles the analyst rating bottom sheet
        IconButton(
            size = IconButtonSizes.small,
            color = ButtonColors.subtle,
            icon = DrawableRes.analystsHeaderIcon,
            modifier = Modifier
                .padding(bottom = Theme.instance.dimens.iconBottomPadding()),
            onClick = { expanded = !expanded }
        )
    }

    // This call sits after the Row, not inside it, and reads expanded on every recomposition.
    // Dismissing sets the flag to false instead of flipping it, so a repeated dismiss cannot
    // reopen the sheet.
    InstrumentDetailsItemProvider.InstrumentDetailsAnalystRatingModalBottomSheet(
        modalBottomSheetVisible = expanded,
        onDismissRequest = {
            expanded = false
        },
        item = item
    )
}
