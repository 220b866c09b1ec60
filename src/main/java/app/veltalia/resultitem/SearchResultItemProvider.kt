/*
 * Renders one search result list entry in Compose, choosing the view from the runtime type of the
 * ListItem it is given. Provider dispatches three model types to their views, and each view passes
 * the same model back through its callback when tapped. Plain and derivative results are drawn
 * inside a MultipartCardComposeView placed by the model's groupPosition. Groups are drawn as a
 * section divider with an optional show-all button.
 */
package app.veltalia.resultitem

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.card2.MultipartCardComposeView
import app.resource.DrawableRes
import app.text3.resolveComposable
import listitems.SectionDivider
import listitems.NavigationActionLabel
import ui.listitem.ListItem
import ui2.Dimens
import ui2.Theme

object SearchResultItemProvider {
    /**
     * Callers must pass only the three handled model types, because any other ListItem subtype
     * fails through error() with an IllegalStateException during composition.
     */
    @Composable
    fun Provider(
        item: ListItem,
        onItemClick: (SearchResultItemModel) -> Unit,
        onDerivativeItemClick: (SearchResultDerivativeItemModel) -> Unit,
        onShowAllClick: (SearchResultGroupModel) -> Unit,
    ) {
        when (item) {
            is SearchResultItemModel -> SearchResultItemView(item, onItemClick)
            is SearchResultDerivativeItemModel -> SearchResultDerivativeItemView(item, onDerivativeItemClick)
            is SearchResultGroupModel -> SearchResultGroupView(item, onShowAllClick)
            else -> error("Invalid type")
        }
    }

    @Composable
    private fun SearchResultDerivativeItemView(
        item: SearchResultDerivativeItemModel,
        onDerivativeItemClick: (SearchResultDerivativeItemModel) -> Unit,
    ) {
        // Here the title is a string resource id resolved with stringResource. The click is wired
        // to the label's onItemClicked, not to the card, unlike SearchResultItemView.
        MultipartCardComposeView(
            groupPosition = item.groupPosition,
        ) {
            NavigationActionLabel(
                title = stringResource(item.title),
                actionIcon = painterResource(DrawableRes.drawableU),
                onItemClicked = { onDerivativeItemClick(item) },
            )
        }
    }

    @Composable
    private fun SearchResultItemView(
        item: SearchResultItemModel,
        onItemClick: (SearchResultItemModel) -> Unit,
    ) {
        // Here the whole card is the click target, so a tap anywhere on it reports this item.
        MultipartCardComposeView(
            groupPosition = item.groupPosition,
            onClick = { onItemClick(item) },
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(Dimens.spacingMedium),
                verticalArrangement = Arrangement.spacedBy(Dimens.spacingTiny),
                horizontalAlignment = Alignment.Start,
            ) {
                // When the title is null, only the details line is emitted, so spacedBy adds no
                // gap above it.
                item.title?.let {
                    Text(
                        text = it,
                        color = Theme.colors.titleColor,
                        style = Theme.typography.title,
                        modifier = Modifier.testTag("SearchResultView_instrumentTitle_text")
                    )
                }

                Text(
                    text = item.details.resolveComposable(),
                    color = Theme.colors.detailsColor,
                    style = Theme.typography.body,
                    modifier = Modifier.testTag("SearchResultView_instrumentDetails_text")
                )
            }
        }
    }

    @Composable
    fun SearchResultGroupView(
        item: SearchResultGroupModel,
        onShowAllClick: (SearchResultGroupModel) -> Unit,
    ) {
        // A null title becomes an empty divider text. The top padding shrinks to spacingSmall when
        // showAllButtonText is null and is spacingMedium when button text exists.
        SectionDivider(
            text = item.title?.let { stringResource(it) } ?: "",
            modifier = Modifier
                .testTag("SearchResultView_groupTitle_text")
                .padding(
                    start = Dimens.spacingMedium,
                    top = if (item.showAllButtonText == null) Dimens.spacingSmall else Dimens.spacingMedium,
                    end = Dimens.spacingMedium,
                ),
            buttonText = item.showAllButtonText?.resolveComposable(),
            onButtonClick = { onShowAllClick(item) },
        )
    }
}
