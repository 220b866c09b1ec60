/*
 * Maps each ListItem of the limit type list to a composable row: group titles become section
 * dividers, and choice models become single-choice rows with a description. Provider picks the row
 * by runtime type and wraps the click so the row hands its own model to onItemClick. The text
 * comes from string resources held by the models.
 */
package broker.presentation.limittype

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.broker.limit.LimitTypeSelectionGroupTitleModel
import app.broker.limit.LimitTypeSelectionItemModel
import listitems.SectionDivider
import listitems.SingleChoiceListItemWithDescription
import adapter.ListItem
import ui2.Theme

object LimitTypeSelectionViewProvider {
    @Composable
    fun LimitTypeSelectionGroupTitleView(
        item: LimitTypeSelectionGroupTitleModel
    ) {
        val titleModifier = Modifier.testTag("LimitTypeSelectionView_groupTitle_text")

        // Titles use separate top and bottom theme spacing, while both sides use the list's
        // content spacing.
        val bottomPadding = Theme.dimens.titleBottomSpacing
        val topPadding = Theme.dimens.titleTopSpacing
        val horizontalPadding = Theme.dimens.contentSpacing

        val modifier = titleModifier.padding(
            top = topPadding,
            bottom = bottomPadding,
            start = horizontalPadding,
            end = horizontalPadding
        )

        SectionDivider(
            stringResource(item.text), modifier = modifier
        )
    }

    @Composable
    private fun LimitTypeSelectionItemView(
        item: LimitTypeSelectionItemModel,
        onClick: () -> Unit
    ) {
        val cutBackgroundModifier = Modifier.testTag("LimitTypeSelectionView_list_item")
            SingleChoiceListItemWithDescription(
                title = stringResource(item.title),
                description = stringResource(item.description),
                selected = item.selected,
                onClick = onClick,
                groupPosition = item.groupPosition,
                modifier = cutBackgroundModifier
            )
        }

    @Composable
    fun Provider(
        item: ListItem,
        onItemClick: ((LimitTypeSelectionItemModel) -> Unit)?
    ) {
        when (item) {
            is LimitTypeSelectionGroupTitleModel -> LimitTypeSelectionGroupTitleView(item)
            is LimitTypeSelectionItemModel -> LimitTypeSelectionItemView(item) {
                // When onItemClick is null, choice rows ignore clicks instead of failing.
                onItemClick?.invoke(item)
            }
            else -> error("Invalid type")
        }
    }
}
