/*
 * Renders each row of a positions filter list in Compose, choosing the composable from the item's
 * type. provider is the entry point: sorting and ordering items become single-choice list items,
 * group titles become section headers, and grouping items become a card with a switch. Every click
 * hands the item itself back through the matching callback. Nothing here keeps selection or switch
 * state, so a change only shows once the caller supplies items with the new state.
 */
package app.obdatec

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.feature.toggle.FeatureToggle
import app.feature.toggle.FeatureFlags
import app.resource.DrawableRes
import androidx.annotation.StringRes
import app.text3.resolveComposable
import app.theme.Theme
import broker.SingleChoiceListItem
import sectionheader.SectionHeader
import switchview.Switch
import switchview.SwitchStyle
import org.koin.java.KoinJavaComponent.inject
import brimedex.PositionsFilterItem
import ui.listitem.GroupPosition
import ui.listitem.ListItemCardWrapper

/**
 * Holds no state of its own; each composable reads only its arguments and Theme.
 */
object PositionsFilterViewProvider {

    /**
     * Uses a small top gap and a smaller bottom gap, so the title sits closer to the items that
     * follow it.
     */
    @Composable
    fun groupTitleView(item: PositionsFilterItem.PositionsFilterGroupTitleModel) {
        SectionHeader(
            text = stringResource(item.text),
            modifier = Modifier
                .padding(
                    top = Theme.dimens.spacingSmall,
                    bottom = Theme.dimens.spacingXSmall
                )
                .testTag("BrimeDexView_groupTitle_text"),
        )
    }

    /**
     * Builds the toggle row for a grouping item; checked only decides how the switch is drawn.
     */
    @Composable
    private fun groupingView(
        @StringRes titleRes: Int,
        checked: Boolean,
        onClick: () -> Unit
    ) {
        // GroupPosition.ONLY makes this card stand alone rather than join a group, and the medium
        // top padding keeps it apart from the rows above.
        ListItemCardWrapper(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = Theme.dimens.spacingMedium),
            groupPosition = GroupPosition.ONLY
        ) {
            // clickable comes before padding in the chain, so the padded area is also tappable and
            // the whole row, text included, runs onClick.
            Row(
                modifier = Modifier
                    .clickable(onClick = onClick)
                    .padding(horizontal = Theme.dimens.spacingMedium),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) gives the text all the width left over, which pushes the switch to
                // the row's end, and the large end padding keeps a gap before it.
                Text(
                    text = stringResource(titleRes),
                    modifier = Modifier
                        .padding(
                            top = Theme.dimens.spacingMedium,
                            end = Theme.dimens.spacingLarge,
                            bottom = Theme.dimens.spacingMedium
                        )
                        .weight(1f),
                    color = Theme.colors.textPrimary,
                    style = Theme.typography.bodyMedium
                )
                // The new checked value is ignored and the same onClick as the row runs. The
                // switch only shows item.checked, so it flips only once the caller emits an item
                // with the new state.
                Switch(
                    switchState = if (checked) SwitchStyle.ON else SwitchStyle.OFF,
                    onCheckedChange = { onClick.invoke() },
                    iconOn = DrawableRes.checkedIcon,
                    iconOff = DrawableRes.uncheckedIcon
                )
            }
        }
    }

    /**
     * Shared by sorting and ordering items; checked becomes the list item's selected flag, and
     * groupPosition is passed on unchanged from the item.
     */
    @Composable
    private fun selectableItemView(
        text: String,
        checked: Boolean,
        groupPosition: GroupPosition,
        onClick: () -> Unit
    ) {
        SingleChoiceListItem(
            onClick = onClick,
            value = text,
            selected = checked,
            groupPosition = groupPosition,
            modifier = Modifier
                .testTag("BrimeDexView_list_item")
        )
    }

    @Composable
    fun provider(
        item: PositionsFilterItem,
        onSortingItemClick: (PositionsFilterItem.PositionsFilterSortingItemModel) -> Unit,
        onOrderingItemClick: (PositionsFilterItem.PositionsFilterOrderingItemModel) -> Unit,
        onGroupingItemClick: (PositionsFilterItem.PositionsFilterGroupingItemModel) -> Unit
    ) {
        // Koin's inject returns a Lazy, so the flags object is only looked up when the grouping
        // branch reads value.
        val brokerApi = inject<FeatureFlags>(FeatureFlags::class.java)

        // Sorting text is resolved with resolveComposable, while ordering and title text are
        // string resource ids read through stringResource.
        when (item) {
            is PositionsFilterItem.PositionsFilterSortingItemModel -> selectableItemView(
                text = item.text.resolveComposable(),
                checked = item.selected,
                groupPosition = item.groupPosition,
                onClick = { onSortingItemClick(item) }
            )
            is PositionsFilterItem.PositionsFilterOrderingItemModel -> selectableItemView(
                text = stringResource(item.text),
                checked = item.selected,
                groupPosition = item.groupPosition,
                onClick = { onOrderingItemClick(item) }
            )
            is PositionsFilterItem.PositionsFilterGroupTitleModel -> groupTitleView(item = item)
            is PositionsFilterItem.PositionsFilterGroupingItemModel -> {
                // Grouping is only shown while the feature toggle is enabled
                if (brokerApi.value.isEnabled(FeatureToggle.BROKER_ANALYTICS_AND_GROUPING)) {
                    // When the toggle is off, this branch emits nothing, so the grouping item
                    // takes up no space in the list.
                    groupingView(
                        titleRes = item.text,
                        checked = item.checked,
                        onClick = { onGroupingItemClick(item) }
                    )
                }
            }
        }
    }
}
