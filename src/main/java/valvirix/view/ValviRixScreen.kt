/*
 * Renders an account's list of navigation options, turning each tap into a NavigationAction passed
 * to the caller's onAction callback. ValviRixScreen picks which rows to show from its two flags
 * and the barcode state. Every clickable row goes through the private ValviRixListItem wrapper, so
 * all of them share one test tag, icon tint and layout. The barcode section switches between a
 * shimmering loading placeholder, an active barcode with its expiry time and an inactive barcode
 * with its limit. None of these composables hold state; all data arrives as parameters.
 */
package valvirix.view

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.banking.support.formatZonedTime
import app.banking.support.toSystemZone
import app.navigation.BarcodeState
import app.navigation.NavigationAction
import app.resources.ProductDetailsActionType
import app.resources.ResourceIds
import app.theme.Radius
import app.theme.Theme
import shimmer2.shimmerAnimation
import ui.listitem.ListItem

@Composable
fun ValviRixScreen(
    showBarcodeSection: Boolean,
    repaymentCalculatorAvailable: Boolean,
    state: BarcodeState,
    onAction: (NavigationAction) -> Unit,
) {
    // Read once at the top of the composition and used only to format the expiry time in the
    // BarcodeExisting branch.
    val context = LocalContext.current
    Column(
        modifier = Modifier
            .testTag("ValviRix_screen_column"),
        verticalArrangement = Arrangement.Top,
    ) {
        // The account row and the calculator row are mutually exclusive around the details row,
        // which always shows. With repaymentCalculatorAvailable false the list reads account then
        // details; with true it reads details then calculator.
        if (!repaymentCalculatorAvailable) {
            ValviRixListItem(
                labelRes = ResourceIds.accountLabel,
                iconRes = ProductDetailsActionType.accountIcon,
                onClick = { onAction(NavigationAction.NavigateToAccount) },
                selected = true,
            )
        }
        ValviRixListItem(
            labelRes = ResourceIds.detailsLabel,
            iconRes = ProductDetailsActionType.detailsIcon,
            onClick = { onAction(NavigationAction.NavigateToDetails) },
            selected = true,
        )
        if (repaymentCalculatorAvailable) {
            ValviRixListItem(
                labelRes = ResourceIds.calculatorLabel,
                iconRes = ProductDetailsActionType.calculatorIcon,
                onClick = { onAction(NavigationAction.NavigateToRepaymentCalculator) },
                selected = true,
            )
        }
        // When this flag is false, state is ignored entirely, so neither a barcode row nor the
        // loading placeholder is drawn.
        if (showBarcodeSection) {
            when (state) {
                BarcodeState.Loading ->
                    AccountMoreLoadingBarcodeItemView()
                is BarcodeState.BarcodeExisting -> {
                    // The expiry instant is converted to the system zone before formatting, so the
                    // shown time follows the device's time zone and fills the format string's
                    // placeholder.
                    val formattedExpirationTime = stringResource(
                        ResourceIds.barcodeExpiresFormat,
                        state.expirationTime.toSystemZone().formatZonedTime(context)
                    )
                    // An existing barcode opens the cash-in screen with withBarcode = true,
                    // and the NoBarcode branch passes false. Both branches pass
                    // state.accountId.
                    ValviRixListItem(
                        labelRes = ResourceIds.barcodeActiveLabel,
                        iconRes = ProductDetailsActionType.barcodeIcon,
                        supportingText = formattedExpirationTime,
                        onClick = {
                            onAction(
                                NavigationAction.NavigateToCashInShop(
                                    withBarcode = true,
                                    accountId = state.accountId
                                )
                            )
                        },
                    )
                }
                is BarcodeState.NoBarcode -> {
                    // The limit fills the format string and is shown as overline text above the
                    // headline, whereas the active barcode's expiry goes below it as supporting
                    // text.
                    val formattedLimit = stringResource(
                        ResourceIds.barcodeLimitFormat,
                        state.limit
                    )
                    ValviRixListItem(
                        labelRes = ResourceIds.barcodeInactiveLabel,
                        iconRes = ProductDetailsActionType.barcodeIcon,
                        overlineText = formattedLimit,
                        onClick = {
                            onAction(
                                NavigationAction.NavigateToCashInShop(
                                    withBarcode = false,
                                    accountId = state.accountId
                                )
                            )
                        },
                    )
                }
            }
        }
    }
}

/**
 * Every row built here carries the same test tag, so tests must tell rows apart by their text.
 * selected defaults to false: the three navigation rows pass true and both barcode rows keep
 * false. The icon has a null contentDescription and the headline carries the meaning.
 */
@Composable
private fun ValviRixListItem(
    @StringRes labelRes: Int,
    @DrawableRes iconRes: Int,
    onClick: () -> Unit,
    overlineText: String? = null,
    supportingText: String? = null,
    selected: Boolean = false,
) {
    ListItem(
        modifier = Modifier.testTag("ValviRix_option_listItem"),
        headlineText = stringResource(labelRes),
        overlineText = overlineText,
        supportingText = supportingText,
        leadingContent = {
            Icon(
                painter = painterResource(iconRes),
                contentDescription = null,
                tint = Theme.colors.iconTint
            )
        },
        isSelected = selected,
        onClick = onClick
    )
}

/**
 * A plain Row stands in for a list item while the barcode state loads. It has no click handler, so
 * no NavigateToCashInShop action can be sent until the state resolves.
 */
@Composable
private fun AccountMoreLoadingBarcodeItemView() {
    Row(
        modifier = Modifier
            .padding(Theme.dimens.spacingMedium)
            .testTag("ValviRix_barcodeLoading_row"),
        horizontalArrangement = Arrangement.spacedBy(Theme.dimens.spacingMedium),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            painter = painterResource(ProductDetailsActionType.loadingIcon),
            contentDescription = null,
            tint = Theme.colors.iconTint,
        )
        // Shimmering placeholder lines in place of the barcode texts
        Column(
            verticalArrangement = Arrangement.spacedBy(Theme.dimens.spacingSmall),
        ) {
            // Both bars share the spacingMedium height and differ only in width, long then short.
            // clip comes before shimmerAnimation in the modifier chain, so the animation is drawn
            // inside the rounded shape.
            Spacer(
                modifier = Modifier
                    .width(Theme.dimens.shimmerLongWidth)
                    .height(Theme.dimens.spacingMedium)
                    .clip(RoundedCornerShape(Radius.placeholder))
                    .shimmerAnimation()
            )
            Spacer(
                modifier = Modifier
                    .width(Theme.dimens.shimmerShortWidth)
                    .height(Theme.dimens.spacingMedium)
                    .clip(RoundedCornerShape(Radius.placeholder))
                    .shimmerAnimation()
            )
        }
    }
}
