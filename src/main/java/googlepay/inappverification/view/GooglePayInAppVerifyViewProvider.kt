/*
 * Renders each row of the in-app verification screen by dispatching an ItemModel to one of three
 * composables: a selectable card row, a header text, or a proceed button. User input never changes
 * local state; clicks are sent as ViewEvents through the caller's onActionHandler. Selection,
 * enabled and loading states are read only from the model, so the screen reflects a change only
 * after the caller supplies updated item models.
 */
package googlepay.inappverification.view

import app.banking.support.formatFullName
import app.enrollment.ItemModel
import app.enrollment.ViewEvent
import app.res.values.DimenRes
import app.theme.Theme
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import button.Button
import button.ButtonColors
import button.ButtonTypes
import com.solvevia.banking.base.model.getCardImageResource
import googlepay.res.StringRes
import radiobutton.RadioButton
import ui.listitem.GroupPosition
import ui.listitem.ListItem

/**
 * Provides the view for a given item model of the in-app verification screen.
 */
object GooglePayInAppVerifyViewProvider {

    @Composable fun Provide(
        itemModel: ItemModel,
        onActionHandler: (ViewEvent) -> Unit
    ) {
        // Only the card and button branches receive the handler, because the header emits no
        // events.
        when (itemModel) {
            is ItemModel.CardViewItemModel -> CardViewItem(
                itemModel = itemModel,
                onActionHandler = onActionHandler
            )
            is ItemModel.HeaderItemModel -> HeaderViewItem(
                itemModel = itemModel
            )
            is ItemModel.ButtonItemModel -> ProceedButtonViewItem(
                itemModel = itemModel,
                onActionHandler = onActionHandler
            )
        }
    }

    @Composable
    private fun CardViewItem(
        modifier: Modifier = Modifier,
        itemModel: ItemModel.CardViewItemModel,
        onActionHandler: (ViewEvent) -> Unit
    ) {
        // With a formattable holder name the label has two lines, the full name and then the
        // masked PAN; if the person or its formatted name is null, the label is just the masked
        // PAN.
        val accountLabel = buildString {
            itemModel.card.holder.person?.formatFullName()?.let {
                append(it).append('\n')
            }
            // TODO externalise this string
            //  and make it part of CardViewItemModel
            append(itemModel.card.maskedPan)
        }
        // Both the radio button and the whole row send the same OnCardViewItemSelected event, so a
        // tap anywhere selects the card. The radio's checked state comes only from
        // itemModel.isSelected. The card image has a null contentDescription, so accessibility
        // services treat it as decorative.
        ListItem(
            modifier = modifier
                .fillMaxWidth()
                .padding(bottom = Theme.dimens.itemSpacing())
                .testTag(itemModel.testTag),
            headlineText = itemModel.card.product.displayName,
            supportingText = accountLabel,
            groupPosition = GroupPosition.ONLY,
            leadingContent = {
                RadioButton(
                    selected = itemModel.isSelected,
                    onClick = {
                        onActionHandler(ViewEvent.OnCardViewItemSelected(itemModel))
                    }
                )
            },
            trailingContent = {
                val resource = itemModel.card.getCardImageResource()
                val modifier = Modifier
                    .width(dimensionResource(DimenRes.cardImageWidth))
                    .height(dimensionResource(DimenRes.cardImageHeight))
                Image(
                    painter = painterResource(resource),
                    modifier = modifier,
                    contentDescription = null
                )
            },
            onClick = {
                onActionHandler(ViewEvent.OnCardViewItemSelected(itemModel))
            },
        )
    }

    @Composable
    private fun HeaderViewItem(
        modifier: Modifier = Modifier,
        itemModel: ItemModel.HeaderItemModel
    ) {
        // itemModel.text is a string resource id, resolved here during composition rather than
        // stored as text in the model.
        Text(
            modifier = modifier
                .padding(bottom = Theme.dimens.itemSpacing())
                .testTag(itemModel.testTag),
            color = Theme.colors.textPrimary(),
            text = stringResource(itemModel.text),
            style = Theme.typography.headline()
        )
    }

    @Composable
    private fun ProceedButtonViewItem(
        modifier: Modifier = Modifier,
        itemModel: ItemModel.ButtonItemModel,
        onActionHandler: (ViewEvent) -> Unit
    ) {
        // The label comes from a fixed string resource, not from the model, and the test tag is a
        // literal instead of itemModel.testTag. OnProceedClicked carries no card, so the handler
        // must already know which card is selected. isSubmissionInProgress drives the button's
        // loading state separately from isEnabled.
        Button(
            text = stringResource(StringRes.proceedButtonLabel),
            buttonType = ButtonTypes.medium,
            color = ButtonColors.primary,
            onClick = {
                onActionHandler(ViewEvent.OnProceedClicked)
            },
            modifier = modifier
                .fillMaxWidth()
                .testTag("GPayInAppVerify_confirm_button"),
            enabled = itemModel.isEnabled,
            loading = itemModel.isSubmissionInProgress
        )
    }

}
