/*
 * Draws one row of a country control list for a CountryControlItem, choosing the layout by the
 * item's concrete type: a styled header text, a standalone switch row, a continent row that can
 * expand and carries its own switch, or a country row that animates in and out. The rows keep no
 * state of their own. Each tap becomes a ChargebackAction that carries the tapped item and is
 * passed to onAction, so the caller must supply new items before any change shows. Every switch
 * goes through CountryControlSwitch, which turns the style chosen here into the switch's look and
 * its enabled state.
 */
package valralia.view

import app.actions.ChargebackAction
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.animation.AnimatedVisibility
import app.country.control.CountryControlContinentItem
import app.country.control.CountryControlCountryItem
import app.country.control.CountryControlHeaderItem
import app.country.control.CountryControlItem
import app.country.control.CountryControlOnlyGermanyItem
import app.country.control.continentLabelRes as labelRes
import ui.listitem.GroupPosition
import ui.listitem.ListItem
import app.banking.support.parseHtml
import app.banking.support.toStyledText
import resources.StringRes
import androidx.compose.ui.res.stringResource as resolve
import switchview.SwitchStyle
import androidx.compose.material3.Text
import app.theme.Theme

/**
 * The object has no fields, so separate calls share nothing between rows.
 */
object CountryControlItemProvider {

    /**
     * For a continent row, the style passed on is OFF when the item is disabled, which disables
     * its switch; it is MIXED when switchState is MIXED, and ON otherwise. With ON,
     * CountryControlSwitch draws from checked, so an enabled continent whose switchState is OFF
     * still shows as off but stays tappable. Each branch sets its own testTag on the row and on
     * its switch, so UI tests can tell the row kinds apart.
     */
    @Composable
    fun Provider(item: CountryControlItem, onAction: (ChargebackAction) -> Unit) {
        // This is a when statement, not an expression, so an item of a subtype not matched below
        // draws nothing.
        when (item) {
            is CountryControlHeaderItem -> {
                // The header string is resolved with the card PAN as its argument, then its HTML
                // is parsed and its bold spans styled.
                val headerText = resolve(StringRes.valraLiaHeader, item.cardPan).parseHtml().toStyledText()
                // The header has no switch and sends no action; its bottom padding separates it
                // from the first row.
                Text(
                    text = headerText,
                    style = Theme.typography.body,
                    color = Theme.colors.textPrimary,
                    modifier = Modifier
                        .padding(bottom = Theme.dimens.spacing)
                        .testTag("ValraLia_header_text")
                )
            }
            is CountryControlOnlyGermanyItem -> {
                // Unlike continent and country rows, this row's group position is fixed to ONLY
                // and it gets its own vertical padding, so it is drawn as a standalone group. Its
                // leading text is a fixed escaped string rather than a value taken from the item.
                ListItem(
                    headlineText = resolve(StringRes.valraLiaOnlyGermanyTitle),
                    supportingText = resolve(StringRes.valraLiaOnlyGermanySubtitle),
                    groupPosition = GroupPosition.ONLY,
                    modifier = Modifier
                        .padding(vertical = Theme.dimens.spacing)
                        .testTag("ValraLia_onlyGermany_listItem"),
                    trailingContent = {
                        CountryControlSwitch(
                            checked = item.isChecked,
                            onCheckedChange = { onAction(ChargebackAction.ToggleCountrySwitch(item)) },
                            style = SwitchStyle.from(item.isEnabled),
                            modifier = Modifier.testTag("ValraLia_germany_only_Switch"),
                        )
                    },
                    leadingContent = {
                        Text(text = "\uD83C\uDDE9\uD83C\uDDEA")
                    },
                )
            }
            is CountryControlContinentItem -> {
                // The subtitle shows active over total countries, for example 3 of 12. The switch
                // shows the item's switchState, MIXED while only some countries are allowed.
                CountryControlContinentItemView(
                    title = resolve(item.continent.labelRes()),
                    subtitle = resolve(StringRes.valraLiaContinentSubtitle, item.activeCount, item.totalCount),
                    selected = item.isExpanded,
                    onClick = { onAction(ChargebackAction.ToggleContinentExpand(item)) },
                    groupPosition = item.groupPosition,
                    modifier = Modifier.testTag("ValraLia_continent_listItem"),
                    toggleSwitch = {
                        CountryControlSwitch(
                            checked = item.switchState == SwitchStyle.ON,
                            onCheckedChange = { onAction(ChargebackAction.ToggleContinentSwitch(item)) },
                            style = if (!item.isEnabled) SwitchStyle.OFF else if (item.switchState == SwitchStyle.MIXED) item.switchState else SwitchStyle.ON,
                            modifier = Modifier.testTag("ValraLia_continent_Switch"),
                        )
                    },
                )
            }
            is CountryControlCountryItem -> {
                // When isVisible changes, the row fades in while expanding, or fades out while
                // shrinking, instead of appearing or vanishing at once. After the exit animation
                // it takes no space in the list.
                AnimatedVisibility(
                    visible = item.isVisible,
                    enter = fadeIn() + expandVertically(),
                    exit = fadeOut() + shrinkVertically(),
                ) {
                    // The title, leading emoji and group position all come straight from the item,
                    // so how country rows join into groups is not computed here.
                    ListItem(
                        headlineText = item.title,
                        groupPosition = item.groupPosition,
                        modifier = Modifier.testTag("ValraLia_country_listItem"),
                        trailingContent = {
                            CountryControlSwitch(
                                checked = item.isChecked,
                                onCheckedChange = { onAction(ChargebackAction.ToggleCountrySwitch(item)) },
                                style = SwitchStyle.from(item.isEnabled),
                                modifier = Modifier.testTag("ValraLia_country_Switch"),
                            )
                        },
                        leadingContent = {
                            Text(text = item.country.emojiCode)
                        }
                    )
                }
            }
        }
    }
}
