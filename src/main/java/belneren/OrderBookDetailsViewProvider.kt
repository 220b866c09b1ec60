/*
 * Renders each row of an order's details screen from its list-item model. Provider checks the
 * model's concrete type and hands it to one private composable per kind. Callers pass one ListItem
 * at a time with three callbacks. The edit and cancel callbacks reach only the buttons row. The
 * instrument-navigation callback reaches only the two vertical item kinds, and only when their
 * model is marked clickable. Every function is composable, so it must run inside a composition,
 * because it reads theme values, string resources or LocalContext.
 */
package belneren

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import broker.R
import button.Button
import button.ButtonColors
import button.ButtonTypes
import app.card2.MultipartCardComposeView
import cards.MultipartDoubleCardComposeView
import chip.ChipType
import app.banking.support.copyToClipboard
import com.solvevia.banking.uilibrary.compose.util.conditional
import ui.listitem.GroupPosition
import adapter.ListItem
import listitems.ListItem as ListItemText
import listitems.SectionDivider
import compose.message.MessageBox
import compose.message.MessageBoxDefaults
import app.orderbook.details.OrderBookDetailsButtonsModel
import app.orderbook.details.OrderBookDetailsSpacerModel
import app.orderbook.details.OrderBookDetailsHorizontalDoubleItemModel
import app.orderbook.details.OrderBookDetailsHorizontalItemModel
import app.orderbook.details.OrderBookDetailsSectionTitleModel
import app.orderbook.details.OrderBookDetailsStatusModel
import app.orderbook.details.OrderBookDetailsTitleModel
import app.orderbook.details.OrderBookDetailsVerticalDoubleItemModel
import app.orderbook.details.OrderBookDetailsVerticalItemModel
import stella.content.component.StellaSpacer
import ui.state.ControlState
import app.text3.resolveComposable
import app.text3.resolveString
import ui2.Theme

/**
 * Holds no state: each render reads only the model it is given and the current theme.
 */
object OrderBookDetailsViewProvider {

    @Composable
    fun Provider(
        item: ListItem,
        onEditClick: () -> Unit,
        onCancelClick: () -> Unit,
        onNavigateToInstrumentDetails: () -> Unit,
    ) {
        // The first matching `is` check wins, so branch order matters only if one of these model
        // types is a subtype of another.
        when (item) {
            is OrderBookDetailsButtonsModel -> {
                // The caller's edit callback is wired to the button labelled modify.
                OrderBookDetailsButtons(
                    model = item,
                    onModifyClick = onEditClick,
                    onCancelClick = onCancelClick,
                )
            }
            is OrderBookDetailsSpacerModel -> {
                // Nothing is read from the spacer model; every spacer renders the same centred
                // conjunction text.
                OrderBookDetailsConjunction()
            }
            is OrderBookDetailsHorizontalDoubleItemModel -> OrderBookDetails4CellsItem(
                model = item
            )
            is OrderBookDetailsHorizontalItemModel -> {
                OrderBookDetailsHorizontalItem(model = item)
            }
            is OrderBookDetailsSectionTitleModel -> {
                OrderBookDetailsSectionTitle(
                    model = item,
                )
            }
            is OrderBookDetailsStatusModel -> {
                OrderBookDetailsStatus(
                    model = item,
                )
            }
            is OrderBookDetailsTitleModel -> {
                OrderBookDetailsTitle(
                    model = item,
                )
            }
            is OrderBookDetailsVerticalDoubleItemModel -> OrderBookDetailsVerticalDoubleItem(
                model = item,
                onClick = onNavigateToInstrumentDetails,
            )
            is OrderBookDetailsVerticalItemModel -> {
                OrderBookDetailsVerticalItem(
                    model = item,
                    onClick = onNavigateToInstrumentDetails,
                )
            }
            else -> {
                // A ListItem subtype without a branch here fails composition instead of being
                // skipped, so any new model kind needs its own branch above.
                throw IllegalStateException("Invalid type")
            }
        }
    }

    /**
     * Lays out the order's action buttons in one row. The model supplies only the modify button's
     * state and the cancel button's loading flag, and taps go straight to the caller's callbacks.
     */
    @Composable
    private fun OrderBookDetailsButtons(
        model: OrderBookDetailsButtonsModel,
        onModifyClick: () -> Unit,
        onCancelClick: () -> Unit,
    ) = with(model) {
        // There is no top padding, so the space above the buttons comes from the row before them.
        Row(
            modifier = Modifier
                .padding(
                    start = Theme.dimens.m,
                    end = Theme.dimens.m,
                    bottom = Theme.dimens.m
                ),
            horizontalArrangement = Arrangement.spacedBy(Theme.dimens.s),
        ) {
            // HIDDEN drops the modify button entirely, so cancel moves to the row's start. Any
            // other state shows it, and only ENABLED makes it tappable, so any state besides
            // HIDDEN and ENABLED gives a visible but disabled button.
            if (modifyButtonState != ControlState.HIDDEN) {
                Button(
                    modifier = Modifier
                        .testTag("BelneRen_modify_button"),
                    text = stringResource(R.string.order_book_details_modify),
                    buttonType = ButtonTypes.medium,
                    color = ButtonColors.primary,
                    onClick = onModifyClick,
                    enabled = modifyButtonState == ControlState.ENABLED
                )
            }

            // The cancel button is always shown. While cancelButtonLoading is true, it shows its
            // loading state.
            Button(
                modifier = Modifier
                    .testTag("BelneRen_cancel_button"),
                text = stringResource(R.string.order_book_details_cancel),
                buttonType = ButtonTypes.medium,
                color = ButtonColors.secondary,
                loading = cancelButtonLoading,
                onClick = onCancelClick
            )
        }
    }

    /**
     * Draws a fixed, centred, semibold line of placeholder-coloured text from a string resource.
     * It takes no input.
     */
    @Composable
    private fun OrderBookDetailsConjunction() {
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = Theme.dimens.m)
                .testTag("BelneRen_conjunction_text"),
            text = stringResource(R.string.order_book_details_conjunction),
            textAlign = TextAlign.Center,
            style = Theme.typography.body.copy(
                fontWeight = FontWeight.SemiBold
            ),
            color = Theme.colors.textPlaceholder,
        )
    }

    /**
     * Shows one key/value pair side by side in a grouped card. Both texts are resolved from the
     * model.
     */
    @Composable
    private fun OrderBookDetailsHorizontalItem(
        model: OrderBookDetailsHorizontalItemModel,
    ) {
        // The context is captured during composition because LocalContext cannot be read inside
        // the long-press callback, which runs outside composition.
        LocalContext.current.let { context ->
            MultipartCardComposeView(
                groupPosition = model.groupPosition,
                // a long press copies the value to the clipboard
                onLongClick = { context.copyToClipboard(model.value.resolveString(context.resources)) },
                content = {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .conditional(model.highlightedBackground) {
                                // This is placed before the padding, so when the sunken background
                                // is present it also covers the padded area.
                                background(Theme.colors.surfaceSunken)
                            }
                            .padding(all = Theme.dimens.m),
                        horizontalArrangement = Arrangement.SpaceEvenly,
                    ) {
                        // The two colour flags work in opposite directions. With both
                        // secondaryTextColorOnly and primaryTextColorOnly false, the key is
                        // textPrimary and the value is textPlaceholder. With both true, the
                        // colours swap.
                        Text(
                            text = model.key.resolveComposable(),
                            color = if (model.secondaryTextColorOnly) {
                                Theme.colors.textPlaceholder
                            } else {
                                Theme.colors.textPrimary
                            },
                            style = Theme.typography.bodyMd,
                        )
                        Text(
                            text = model.value.resolveComposable(),
                            color = if (model.primaryTextColorOnly) {
                                Theme.colors.textPrimary
                            } else {
                                Theme.colors.textPlaceholder
                            },
                            style = Theme.typography.bodyMd,
                        )
                    }
                }
            )
        }
    }

    /**
     * Shows two key/value rows in one grouped card: a prominent top pair and a smaller,
     * secondary-coloured bottom pair. Unlike the other cards here, it has no click or long-press
     * handler, so its values cannot be copied.
     */
    @Composable
    private fun OrderBookDetails4CellsItem(
        model: OrderBookDetailsHorizontalDoubleItemModel,
    ) {
        MultipartCardComposeView(
            groupPosition = model.groupPosition,
            content = {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(all = Theme.dimens.m),
                    verticalArrangement = Arrangement.spacedBy(Theme.dimens.xs),
                ) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(Theme.dimens.m),
                    ) {
                        // weight(1f) gives the key all the width the value leaves free, which
                        // pushes the value to the row's end. A long key wraps rather than
                        // squeezing the value.
                        Text(
                            modifier = Modifier.weight(1f),
                            text = stringResource(model.keyLeft),
                            color = Theme.colors.textPrimary,
                            style = Theme.typography.baseMd,
                        )
                        Text(
                            text = model.valueLeft,
                            color = Theme.colors.textPrimary,
                            style = Theme.typography.baseMd,
                        )
                    }

                    Row(
                        modifier = Modifier
                            .fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(Theme.dimens.m),
                    ) {
                        // keyRight is resolved text, while the top row's key is a string
                        // resource id and its value is text as it stands.
                        Text(
                            modifier = Modifier.weight(1f),
                            text = model.keyRight.resolveComposable(),
                            color = Theme.colors.textSecondary,
                            style = Theme.typography.bodySm,
                        )
                        Text(
                            text = model.valueRight.resolveComposable(),
                            color = Theme.colors.textSecondary,
                            style = Theme.typography.bodySm,
                        )
                    }
                }
            }
        )
    }

    /**
     * Renders a section heading from a string resource id. It has no bottom padding, so the next
     * row sits close under it.
     */
    @Composable
    private fun OrderBookDetailsSectionTitle(
        model: OrderBookDetailsSectionTitleModel,
    ) {
        SectionDivider(
            modifier = Modifier
                .padding(
                    start = Theme.dimens.m,
                    top = Theme.dimens.m,
                    end = Theme.dimens.m
                )
                .testTag("BelneRen_sectionTitle_text"),
            style = Theme.typography.body.copy(
                fontWeight = FontWeight.SemiBold
            ),
            text = stringResource(model.text),
        )
    }

    /**
     * Shows the order's status as a message box. The colours and icon are picked from the model's
     * chip type and clock flag.
     */
    @Composable
    private fun OrderBookDetailsStatus(
        model: OrderBookDetailsStatusModel,
    ) {
        // Only SUCCESS and WARNING get their own colours; any other chip type falls back to the
        // error colours.
        val colors = when (model.chipTextViewType) {
            ChipType.SUCCESS -> MessageBoxDefaults.successMessageBoxColors
            ChipType.WARNING -> MessageBoxDefaults.warningMessageBoxColors
            else -> MessageBoxDefaults.errorMessageBoxColors
        }

        // showClockIcon is checked first and overrides the chip type for the icon only. For
        // example, a WARNING status with the clock flag set gets warning colours but the clock
        // icon.
        val iconId = when {
            model.showClockIcon -> R.drawable.ic_clock
            model.chipTextViewType == ChipType.SUCCESS -> R.drawable.ic_success
            model.chipTextViewType == ChipType.WARNING -> R.drawable.ic_warning
            else -> R.drawable.ic_error
        }

        // The title is always shown. The message is optional and is passed as null when the model
        // has none.
        MessageBox(
            modifier = Modifier
                .testTag("BelneRen_orderStatus_message")
                .padding(
                    start = Theme.dimens.m,
                    end = Theme.dimens.m,
                    bottom = Theme.dimens.s
                ),
            icon = painterResource(iconId),
            title = model.title.resolveComposable(),
            text = model.message?.resolveComposable(),
            colors = colors
        )
    }

    /**
     * Renders the screen's title with an optional subtitle below it, padded on the sides and
     * bottom.
     */
    @Composable
    private fun OrderBookDetailsTitle(
        model: OrderBookDetailsTitleModel,
    ) {
        Column(
            modifier = Modifier
                .padding(
                    start = Theme.dimens.m,
                    end = Theme.dimens.m,
                    bottom = Theme.dimens.m
                ),
        ) {
            Text(
                modifier = Modifier.testTag("BelneRen_title_text"),
                text = model.title.resolveComposable(),
                color = Theme.colors.textPrimary,
                style = Theme.typography.baseTitle,
            )

            // The subtitle row is omitted entirely when subTitle is null.
            model.subTitle?.let {
                Text(
                    modifier = Modifier.testTag("BelneRen_subtitle_text"),
                    text = it.resolveComposable(),
                    color = Theme.colors.textSecondary,
                    style = Theme.typography.baseSm,
                )
            }
        }
    }

    /**
     * Shows two stacked cells in one double card. Each cell's overline comes from a string
     * resource id and its value from resolved text.
     */
    @Composable
    private fun OrderBookDetailsVerticalDoubleItem(
        model: OrderBookDetailsVerticalDoubleItemModel,
        onClick: (() -> Unit)?,
    ) = with(model) {
        // Read here because the long-press lambdas below run outside composition and cannot access
        // LocalContext.
        val context = LocalContext.current
        // Both halves share the same tap callback, so tapping either one navigates the same way. A
        // long press copies only the pressed half's value, and it still works when isClickable is
        // false. The card always gets bottom padding of dimens.m.
        MultipartDoubleCardComposeView(
            groupPosition = groupPosition,
            modifier = Modifier
                .padding(bottom = Theme.dimens.m),
            onTopClick = if (isClickable) onClick else null,
            onBottomClick = if (isClickable) onClick else null,
            onTopLongClick = {
                context.copyToClipboard(valueLeft.resolveString(context.resources))
            },
            onBottomLongClick = {
                context.copyToClipboard(valueRight.resolveString(context.resources))
            },
            topContent = {
                ListItemText(
                    overlineText = stringResource(keyLeft),
                    value = valueLeft.resolveComposable(),
                    horizontalAlignment = Alignment.Start,
                )
            },
            bottomContent = {
                ListItemText(
                    overlineText = stringResource(keyRight),
                    value = valueRight.resolveComposable(),
                    horizontalAlignment = if (alignRightCellRight) {
                        // alignRightCellRight affects only the bottom cell; the top cell is always
                        // start-aligned.
                        Alignment.End
                    } else {
                        Alignment.Start
                    },
                )
            }
        )
    }

    /**
     * Shows one key/value card whose value is stacked under its overline, optionally with an icon
     * badge. It adds a trailing gap when the card ends its group.
     */
    @Composable
    private fun OrderBookDetailsVerticalItem(
        model: OrderBookDetailsVerticalItemModel,
        onClick: (() -> Unit)?,
    ) {
        // A long press copies the value whatever isClickable says. A tap is wired only when the
        // model is clickable and the caller passed a callback.
        LocalContext.current.let { context ->
            MultipartCardComposeView(
                groupPosition = model.groupPosition,
                onClick = if (model.isClickable) onClick else null,
                onLongClick = {
                    context.copyToClipboard(
                        model.value.resolveString(context.resources)
                    )
                },
                content = {
                    ListItemText(
                        overlineText = stringResource(model.key),
                        value = model.value.resolveComposable(),
                        badge = model.iconResource?.let { painterResource(it) },
                        badgeColor = Theme.iconColors.iconPrimary,
                    )
                }
            )

            // Only these two positions close a group: LAST ends a multi-card group and ONLY is a
            // card standing alone.
            val lastItemPosition = listOf(
                GroupPosition.LAST,
                GroupPosition.ONLY,
            )
            // Cards at any other group position get no gap, so cards inside a group stay joined
            // and a space of dimens.m follows only the group's final card.
            if (model.groupPosition in lastItemPosition) {
                StellaSpacer(Theme.dimens.m)
            }
        }
    }

}
