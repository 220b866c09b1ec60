/*
 * Lays out a card list item as two equal-width text halves side by side, with an optional line
 * between them and an optional line underneath. The public function forwards every argument
 * unchanged into the private content function, inside ListItemCardWrapper, which receives the
 * group position. The "top" half is always placed on the start side of the row and the "bottom"
 * half on the end side. Each half's text decoration is merged into both its headline and
 * supporting styles before being passed to ListItemContent.
 */
package ui.listitem

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.Dp
import app.listitem.ListItemContent
import app.theme.Theme

/**
 * Every argument has a default, so a caller only sets what differs. A half whose headline and
 * supporting text are both null is still given its half of the width by the content function.
 */
@Composable
fun DividedListItem(
    modifier: Modifier = Modifier,
    topHeadline: CharSequence? = null,
    topHeadlineStyle: TextStyle = Theme.typography.headline,
    topHeadlineColor: Color = Theme.colors.headlineColor,
    topSupporting: CharSequence? = null,
    topSupportingStyle: TextStyle = Theme.typography.supporting,
    topSupportingColor: Color = Theme.colors.supportingColor,
    topHorizontalAlignment: Alignment.Horizontal = Alignment.CenterHorizontally,
    topTextDecoration: TextDecoration? = null,
    bottomHeadline: CharSequence? = null,
    bottomHeadlineStyle: TextStyle = Theme.typography.headline,
    bottomHeadlineColor: Color = Theme.colors.headlineColor,
    bottomSupporting: CharSequence? = null,
    bottomSupportingStyle: TextStyle = Theme.typography.supporting,
    bottomSupportingColor: Color = Theme.colors.supportingColor,
    bottomHorizontalAlignment: Alignment.Horizontal = Alignment.CenterHorizontally,
    bottomTextDecoration: TextDecoration? = null,
    bottomContent: @Composable (RowScope.() -> Unit)? = null,
    groupPosition: GroupPosition = GroupPosition.NONE,
    topOnClick: (() -> Unit)? = null,
    topOnLongClick: (() -> Unit)? = null,
    bottomOnClick: (() -> Unit)? = null,
    bottomOnLongClick: (() -> Unit)? = null,
    showVerticalDivider: Boolean = false,
    dividerThickness: Dp = Theme.dimens.dividerThickness,
    dividerColor: Color = Theme.colors.dividerColor,
    showHorizontalDivider: Boolean = true
) {

    // The wrapper supplies the modifier that the content lambda receives as it, and that modifier,
    // not the caller's, is what DividedListItemContent lays out with.
    ListItemCardWrapper(
        modifier = modifier,
        groupPosition = groupPosition,
        content = {

            DividedListItemContent(
                modifier = it,
                topHeadline = topHeadline,
                topHeadlineStyle = topHeadlineStyle,
                topHeadlineColor = topHeadlineColor,
                topSupporting = topSupporting,
                topSupportingStyle = topSupportingStyle,
                topSupportingColor = topSupportingColor,
                topOnClick = topOnClick,
                topOnLongClick = topOnLongClick,
                bottomHeadline = bottomHeadline,
                bottomHeadlineStyle = bottomHeadlineStyle,
                bottomHeadlineColor = bottomHeadlineColor,
                bottomSupporting = bottomSupporting,
                bottomSupportingStyle = bottomSupportingStyle,
                bottomSupportingColor = bottomSupportingColor,
                bottomOnClick = bottomOnClick,
                bottomOnLongClick = bottomOnLongClick,
                bottomContent = bottomContent,
                groupPosition = groupPosition,
                dividerColor = dividerColor,
                dividerThickness = dividerThickness,
                showHorizontalDivider = showHorizontalDivider,
                showVerticalDivider = showVerticalDivider,
                topHorizontalAlignment = topHorizontalAlignment,
                bottomHorizontalAlignment = bottomHorizontalAlignment,
                topTextDecoration = topTextDecoration,
                bottomTextDecoration = bottomTextDecoration
            )
        }
    )
}

/**
 * Builds a column holding the two-half row and, below it, an optional full-width line;
 * dividerThickness and dividerColor affect only that lower line.
 */
@Composable
private fun DividedListItemContent(
    modifier: Modifier,
    topHeadline: CharSequence?,
    topHeadlineStyle: TextStyle,
    topHeadlineColor: Color,
    topSupporting: CharSequence?,
    topSupportingStyle: TextStyle,
    topSupportingColor: Color,
    topOnClick: (() -> Unit)?,
    topOnLongClick: (() -> Unit)?,
    bottomHeadline: CharSequence?,
    bottomHeadlineStyle: TextStyle,
    bottomHeadlineColor: Color,
    bottomSupporting: CharSequence?,
    bottomSupportingStyle: TextStyle,
    bottomSupportingColor: Color,
    bottomOnClick: (() -> Unit)?,
    bottomOnLongClick: (() -> Unit)?,
    bottomContent: @Composable (RowScope.() -> Unit)?,
    groupPosition: GroupPosition,
    dividerColor: Color,
    dividerThickness: Dp,
    showHorizontalDivider: Boolean,
    showVerticalDivider: Boolean,
    topHorizontalAlignment: Alignment.Horizontal,
    bottomHorizontalAlignment: Alignment.Horizontal,
    topTextDecoration: TextDecoration?,
    bottomTextDecoration: TextDecoration?
) {

    // The same incoming modifier is applied to the column and again to the row inside it.
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // Sizing the row to the tallest intrinsic height of its children gives the separator's
        // fillMaxHeight a finite height. It matches the taller half, so if the start half needs
        // three lines and the end half one, the line spans all three.
        Row(
            modifier = modifier
                .fillMaxWidth()
                .height(IntrinsicSize.Max),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {

            // A weight of 1f on both halves splits the leftover row width evenly, after the
            // separator has taken its thickness. Copying with the decoration replaces whatever
            // decoration the given style carried, so passing null removes it.
            ListItemContent(
                modifier = Modifier.weight(1f),
                headline = topHeadline,
                titleStyle = topHeadlineStyle.copy(textDecoration = topTextDecoration),
                headlineColor = topHeadlineColor,
                supportingText = topSupporting,
                subtitleStyle = topSupportingStyle.copy(textDecoration = topTextDecoration),
                supportingTextColor = topSupportingColor,
                onClick = topOnClick,
                onLongClick = topOnLongClick,
                horizontalAlignment = topHorizontalAlignment,
            )

            // Separator between the two halves always uses the theme's divider style
            if (showHorizontalDivider)
                // This in-row separator is controlled by showHorizontalDivider and is shown by
                // default.
                VerticalDivider(
                    modifier = Modifier.fillMaxHeight(),
                    thickness = Theme.dimens.dividerThickness,
                    color = Theme.colors.dividerColor
                )


            // Takes the remaining end-side weight. The RowScope lambda is run inside its own Row
            // so it has a RowScope receiver, and a null bottomContent is passed on as null.
            ListItemContent(
                modifier = Modifier.weight(1f),
                headline = bottomHeadline,
                titleStyle = bottomHeadlineStyle.copy(textDecoration = bottomTextDecoration),
                headlineColor = bottomHeadlineColor,
                supportingText = bottomSupporting,
                subtitleStyle = bottomSupportingStyle.copy(textDecoration = bottomTextDecoration),
                supportingTextColor = bottomSupportingColor,
                bottomContent = bottomContent?.let { rowContent -> { Row { rowContent() } } },
                onClick = bottomOnClick,
                onLongClick = bottomOnLongClick,
                horizontalAlignment = bottomHorizontalAlignment,
            )
        }

        // Items grouped as FIRST or MIDDLE get a line below them so stacked items are separated,
        // while LAST and NONE get none unless showVerticalDivider forces it. For example, a LAST
        // item with showVerticalDivider false ends without a line.
        if (showVerticalDivider ||
            groupPosition == GroupPosition.FIRST ||
            groupPosition == GroupPosition.MIDDLE
        )
            // Unlike the in-row separator, this line uses the caller's thickness and color and
            // spans the column's full width.
            HorizontalDivider(
                thickness = dividerThickness,
                color = dividerColor
            )
    }
}
