/*
 * Shows the possible creditor accounts as rows in a modal bottom sheet. A Koin view model built
 * from the selected account supplies the rows as a state flow, collected with lifecycle awareness
 * so the sheet recomposes when the list changes. The caller learns the outcome only through
 * onClose: a tapped row passes its product, and a dismissal passes null.
 */
package transfers.creditoraccount

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.solvevia.banking.base.model.Product
import app.bottomsheet.ModalBottomSheet
import app.text3.resolveComposable
import app.theme.Theme
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf
import transfers.R
import ui.listitem.ListItem

/**
 * Puts the row icon in a rounded, theme-colored container; the icon has no content description, so
 * the row text carries its meaning.
 */
@Composable
private fun TransferCreditorAccountImage(@DrawableRes imageRes: Int) {
    Surface(
        shape = RoundedCornerShape(Theme.dimens.cornerRadiusMedium),
        color = Theme.colors.iconContainer
    ) {
        Icon(
            painter = painterResource(imageRes),
            contentDescription = null,
            modifier = Modifier.padding(dimensionResource(R.dimen.transfer_creditor_account_image_padding)),
            tint = Theme.colors.onIconContainer
        )
    }
}

@Composable
fun TransferCreditorAccountScreen(
    selectedAccount: Product?,
    visible: Boolean,
    onClose: (Product?) -> Unit
) {
    // Koin passes selectedAccount to the view model's constructor, which uses it when filtering
    // the products.
    val viewModel: CreditorAccountViewModel =
        koinViewModel(parameters = { parametersOf(selectedAccount) })
    val items by viewModel.items.collectAsStateWithLifecycle()
    val title = stringResource(R.string.transfer_creditor_account_title)
    // Dismissing without a choice reports null, so null tells the caller that nothing was picked.
    ModalBottomSheet(
        modifier = Modifier.testTag("TransferCreditorAccount_screen_modalBottomSheet"),
        visible = visible,
        title = title,
        onDismissRequest = { onClose(null) },
        skipPartiallyExpanded = true
    ) {
        items.forEach {
            // Each row shows the product name and number, keeps the group position set by the view
            // model, and returns its own product through onClose when tapped.
            ListItem(
                modifier = Modifier.testTag("TransferCreditorAccount_item_listItem"),
                headlineText = it.product.name.resolveComposable(),
                supportingText = it.product.number,
                groupPosition = it.groupPosition,
                isDividerVisible = true,
                leadingContent = {
                    TransferCreditorAccountImage(it.image)
                },
                onClick = { onClose(it.product) }
            )
        }
    }
}
