/*
 * Turns one EnrollmentItem into a Compose widget chosen by its runtime type and connects that
 * widget's click to onAction. The screen calls Provide for its bottom button and for each list
 * item. The object keeps no state, so what Provide draws depends only on the item it is given.
 * Test tags share a common prefix so UI tests can locate each kind of widget.
 */
package googlepay.enrollment2

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import button.Button
import button.ButtonColors
import button.ButtonTypes
import enrollment.EnrollmentAction
import enrollment.EnrollmentItem
import googlepay.R
import ui.listitem.GroupPosition
import ui.listitem.ListItem
import ui.message.MessageBox

internal object GooglePayEnrollmentViewProvider {
    /**
     * Each test tag starts with this prefix, for example "GooglePayEnrollment_cardItem_listItem"
     * for a card row.
     */
    private const val testTagPrefix = "GooglePayEnrollment"

    /**
     * The when is used as a statement, so an item matching none of the four branches draws
     * nothing. Inside each branch, item is smart-cast, so that variant's fields can be read
     * directly. Only button-like items produce actions: BaseButtonItem forwards its own action,
     * and the Google Pay button builds VerifyCardInWallet. Card and message items only display
     * data.
     */
    @Composable
    fun Provide(itemModel: EnrollmentItem, onAction: (EnrollmentAction) -> Unit) {
        // A card item's secondary text puts owner and number on separate lines, joined by "\n".
        // Message title and message are resolved only when non-null; otherwise null is passed. The
        // wallet button sends item.opaqueData wrapped in VerifyCardInWallet.
        when (val item = itemModel) {
            is EnrollmentItem.CardItemModel -> ListItem(
                modifier = Modifier.testTag(tag = "${testTagPrefix}_cardItem_listItem"),
                title = item.cardName,
                subtitle = "${item.cardOwner}\n${item.cardPan}",
                groupPosition = GroupPosition.ONLY,
                leadingContent = {
                    Image(
                        painter = painterResource(item.cardImage),
                        modifier = Modifier
                            .width(dimensionResource(R.dimen.card_image_width))
                            .height(dimensionResource(R.dimen.card_image_height)),
                        contentDescription = null,
                    )
                },
            )

            is EnrollmentItem.BaseButtonItem -> {
                // The click sends item.action unchanged, and isLoading is passed straight to the
                // button's loading flag. The tag ends with the item's suffix, so a suffix "x"
                // gives "GooglePayEnrollment_button_button-x", which keeps several buttons apart
                // in tests.
                Button(
                    text = stringResource(item.text),
                    buttonType = ButtonTypes.medium,
                    color = ButtonColors.primary,
                    onClick = { onAction(item.action) },
                    loading = item.isLoading,
                    modifier = Modifier
                        .fillMaxWidth()
                        .testTag("${testTagPrefix}_button_button-${item.testTagSuffix}"),
                )
            }

            is EnrollmentItem.MessageItemModel -> MessageBox(
                style = item.mode.toMessageBoxStyle(),
                modifier = Modifier.testTag(tag = "${testTagPrefix}_message_messageBox"),
                title = if (item.title == null) null else stringResource(item.title),
                text = if (item.message == null) null else stringResource(item.message),
            )
            is EnrollmentItem.GPayButtonItem -> AddToGooglePayButton(modifier = Modifier.testTag("${testTagPrefix}_gpay_button")) { onAction(EnrollmentAction.VerifyCardInWallet(item.opaqueData)) }
        }
    }
}
