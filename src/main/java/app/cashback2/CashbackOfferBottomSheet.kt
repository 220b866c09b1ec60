/*
 * Shows a modal bottom sheet with one offer's details and a single full-width button. The detail
 * screen's activate action and the button's click both choose among three callbacks in the same
 * order: the e-shop flag comes first, then the not-yet-activated state (activatedAt is null), and
 * otherwise the activated state. The button label and trailing icon follow that same order, so the
 * text always matches the callback that runs. The sheet title is the offer's brand name.
 */
package app.cashback2

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.bottomsheet.ModalBottomSheet
import button.Button
import button.ButtonColors
import button.ButtonTypes
import design.R
import cashback.detail.CashbackOfferDetailScreen
import app.cashback3.CashbackOfferItem

@Composable
fun CashbackOfferBottomSheet(
    visible: Boolean,
    currentOffer: CashbackOfferItem,
    hasBackAction: Boolean = false,
    onDismiss: () -> Unit,
    onBackAction: () -> Unit,
    onEshopClick: () -> Unit = {},
    onNotActivatedClick: () -> Unit = {},
    onActivatedClick: () -> Unit = {},
) {
    ModalBottomSheet(
        visible = visible,
        title = currentOffer.brandName,
        onDismiss = onDismiss,
        startAction = onBackAction.takeIf { hasBackAction },
        content = {
            CashbackOfferDetailScreen(
                offer = currentOffer,
                isActivated = currentOffer.activatedAt != null,
                onActivate = {
                    when {
                        // The e-shop flag wins over activation state, so an offer with
                        // showEshopButton true calls onEshopClick even when activatedAt is set.
                        currentOffer.showEshopButton -> onEshopClick()
                        currentOffer.activatedAt == null -> onNotActivatedClick()
                        else -> onActivatedClick()
                    }
                },
            )
        },
        bottomButtons = {
            val buttonTitle = when {
                // For example, with showEshopButton false and activatedAt null, this gives the
                // activate label, the click calls onNotActivatedClick, and the icon is null.
                currentOffer.showEshopButton -> stringResource(R.string.cashback_offer_eshop_button)
                currentOffer.activatedAt == null -> stringResource(R.string.cashback_offer_activate_button)
                else -> stringResource(R.string.cashback_offer_attach_button)
            }
            Button(
                text = buttonTitle,
                buttonType = ButtonTypes.medium,
                color = ButtonColors.primary,
                onClick = {
                    when {
                        currentOffer.showEshopButton -> onEshopClick()
                        currentOffer.activatedAt == null -> onNotActivatedClick()
                        else -> onActivatedClick()
                    }
                },
                modifier = Modifier.fillMaxWidth(),
                trailingIcon = when {
                    // Both the e-shop and the activated cases show the external-link icon. Only a
                    // non-e-shop offer that is not yet activated gets no icon.
                    currentOffer.showEshopButton -> R.drawable.external_link_icon
                    currentOffer.activatedAt != null -> R.drawable.external_link_icon
                    else -> null
                },
            )
        },
    )
}
