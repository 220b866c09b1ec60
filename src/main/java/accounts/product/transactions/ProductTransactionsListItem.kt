/*
 * Renders one row of a product's transaction list from a TransactionListItem, inside a
 * MultipartCardComposeView that receives the item's groupPosition and passes the whole item to the
 * action callback when tapped. The row has three parts from left to right: an optional icon, a
 * weighted column with the description and a caption, and a column with the amount and the foreign
 * amount. The caption comes from SpannableText, which joins an optional coloured status, the
 * formatted transaction date and a transaction type into one annotated line. All colours, strings
 * and icons come from resource ids or values already held on the item, so this code only decides
 * what to show and how to style it.
 */
package accounts.product.transactions

import accounts.R
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.booleanResource
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import app.feature.toggle.FeatureFlags
import app.feature.toggle.FeatureToggle
import app.banking.support.formatShortDateOfZoned
import app.theme.Theme
import coil3.compose.AsyncImage
import com.solvevia.banking.base.data.model.TransactionListItem
import com.solvevia.banking.uilibrary.compose.util.CompoundDrawable
import ui.listitem.ListItem
import app.card2.MultipartCardComposeView

@Composable
fun ProductTransactionListItem(
    modifier: Modifier = Modifier,
    item: TransactionListItem<*>,
    action: (ListItem) -> Unit,
    featureToggleService: FeatureFlags
) {
    val groupPosition = item.groupPosition
    // The click lambda captures the item and hands it to action unchanged, so callers receive the
    // same TransactionListItem that was drawn.
    MultipartCardComposeView(
        groupPosition = groupPosition,
        modifier = modifier.testTag("ProductTransactionListItem"),
        onClick = { action.invoke(item) },
    ) {
        Row(
            modifier = modifier
                .fillMaxWidth()
                .padding(Theme.dimens.spacingMedium),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon box appears only when the item has an iconId and the hide_transaction_icon
            // boolean resource is false. Otherwise it is left out entirely, and the description
            // column starts at the row's padding instead of after an empty slot.
            item.iconId.let { imageResource ->
                if (imageResource != null && !booleanResource(R.bool.hide_transaction_icon)) {
                    Box(
                        modifier = Modifier
                            .testTag("ProductTransactionItemImage")
                            .padding(end = Theme.dimens.spacingMedium)
                            .size(Theme.dimens.iconSize, Theme.dimens.iconSize)
                            .clip(RoundedCornerShape(Theme.dimens.cornerRadius)),
                        contentAlignment = Alignment.Center
                    ) {
                        // A remote image is loaded only when two conditions hold: linkedIcon is
                        // non-null and the SNOWDROP toggle is enabled. In every other case the
                        // local iconId drawable is drawn with the secondary text tint.
                        if (item.linkedIcon != null && featureToggleService.isEnabled(FeatureToggle.SNOWDROP)) {
                            // The local icon is shown when the linked image cannot be loaded
                            AsyncImage(
                                model = item.linkedIcon,
                                contentDescription = null,
                                error = painterResource(id = imageResource),
                            )
                        } else {
                            Icon(
                                painter = painterResource(id = imageResource),
                                contentDescription = null,
                                tint = Theme.colors.textSecondary,
                            )
                        }
                    }
                }
                // weight(1f) gives this column all the width left after the icon and the amount
                // column. A long description is therefore ellipsized on one line instead of
                // pushing the amounts out of the row.
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Pending transactions use the secondary text colour for their description,
                    // and settled ones use the primary colour.
                    Text(
                        modifier = Modifier.testTag("ProductTransactionItemDescription"),
                        text = item.description,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = Theme.typography.body.copy(
                            color = if (item.isPending)
                                Theme.colors.textSecondary
                            else
                                Theme.colors.textPrimary
                        )
                    )
                    // The caption is drawn with statusIconId passed as the drawableStart of
                    // CompoundDrawable.
                    CompoundDrawable(drawableStart = item.statusIconId) {
                        // A null transactionDate stays null here, and SpannableText then skips the
                        // date part.
                        val transactionDate = item.transactionDate?.formatShortDateOfZoned()
                        val statusStringId = item.statusStringId
                        val statusColorId = item.statusColorId
                        val typeStringId = item.typeStringId
                        // A transactionTypeCode string resource takes precedence over the raw
                        // transactionType text. If both are null, SpannableText falls back to
                        // typeStringId.
                        val transactionType = item.transactionTypeCode?.let { stringResource(it) }
                            ?: item.transactionType
                        SpannableText(
                            text = transactionDate,
                            statusStringId = statusStringId,
                            statusColorId = statusColorId,
                            typeStringId = typeStringId,
                            transactionType = transactionType
                        )
                    }
                }
                // This column has no weight, so it is measured to its content first and keeps the
                // amounts fully visible.
                Column(
                    modifier = Modifier.padding(start = Theme.dimens.spacingMedium),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The amount's text colour and its rounded background both come from resource
                    // ids on the item, so the item decides how a debit or a credit looks.
                    val amountStyle = Theme.typography.bodyEmphasis.copy(
                        color = colorResource(id = item.amountTextColorId)
                    )
                    Text(
                        modifier = Modifier
                            .testTag("ProductTransactionItemAmount")
                            .clip(RoundedCornerShape(4.dp))
                            .background(colorResource(id = item.amountBackgroundId))
                            .padding(horizontal = Theme.dimens.spacingSmall)
                            .align(Alignment.End),
                        text = item.amount,
                        maxLines = 1,
                        style = if (item.amountStrikeThrough)
                            amountStyle.copy(textDecoration = TextDecoration.LineThrough)
                        else
                            amountStyle
                    )
                    // The foreign amount sits right-aligned under the main amount in a smaller
                    // secondary-coloured caption.
                    Text(
                        modifier = Modifier
                            .testTag("ProductTransactionItemForeignAmount")
                            .padding(end = Theme.dimens.spacingSmall)
                            .align(Alignment.End),
                        text = item.foreignAmount,
                        textAlign = TextAlign.End,
                        maxLines = 1,
                        style = Theme.typography.captionSmall.copy(
                            color = Theme.colors.textSecondary
                        )
                    )
                }
            }
        }
    }
}

/**
 * Builds the single-line caption under the description. A value of 0 for statusStringId or
 * typeStringId means that part is absent. statusColorId is only read when a status is present.
 */
@Composable
fun SpannableText(
    text: String?,
    @StringRes statusStringId: Int,
    @ColorRes statusColorId: Int,
    @StringRes typeStringId: Int,
    transactionType: String? = null
) {
    // Worked cases: with a status and date text the result is "<status> · <text>", and the type is
    // never shown. With no status, date text and a non-zero typeStringId it is "<text> · <type>".
    // With no status and empty text it is "<type>" alone. With everything absent it is an empty
    // string.
    val annotatedString = buildAnnotatedString {
        // Append the "Status Text" if it's available
        if (statusStringId != 0){
            val statusText = stringResource(statusStringId)
            withStyle(style = SpanStyle(color = colorResource(statusColorId))) {
                append(statusText)
            }
        }

        // If "text" is not empty, append it, separated from the status if one is shown
        if (!text.isNullOrEmpty()) {
            if (statusStringId != 0) {
                // The separator is added only when something was already appended before the text,
                // so the caption never starts with a dot.
                append(" · ")
            }
            append(text)
        }

        // Without a status, append the transaction type, falling back to typeStringId
        if (statusStringId == 0 && typeStringId != 0) {
            // If text is available, append a dot
            if (!text.isNullOrEmpty()) {
                append(" · ")
            }
            // transactionType is used only in this branch. When typeStringId is 0, a non-null
            // transactionType is ignored and no type is shown.
            if (transactionType != null) {
                append(transactionType)
            } else {
                append(stringResource(typeStringId))
            }
        }
    }

    // The status span keeps its own colour, which overrides the secondary colour set in the base
    // style. The whole caption is cut to one ellipsized line.
    Text(
        text = annotatedString,
        modifier = Modifier.testTag("ProductTransactionSpannableText"),
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = Theme.typography.caption.copy(color = Theme.colors.textSecondary)
    )
}
