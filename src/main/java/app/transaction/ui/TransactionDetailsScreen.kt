/*
 * Lays out the transaction details screen. A top bar shows the header amount and description, with
 * a back button and a PDF preview button. Below it, a scrolling column renders one row per item
 * from the view model. Clicks and navigation are passed out to the caller through the three
 * callbacks rather than handled here.
 */
package app.transaction.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.LocalContext
import app.transaction.details.TransactionDetailsViewModel
import app.uilibrary.stellatopbar.StellaTopBarBackButton
import app.uilibrary.stellatopbar.StellaTopBarButton
import app.uilibrary.stellatopbar.topBar
import app.uilibrary.stellatopbar.topBarTitleText
import productdetails.ProductDetailsActionType
import stella.StellaScaffold
import stella.content.StellaColumn
import transaction.details.TransactionDetailsItem

@Composable
fun TransactionDetailsScreen(
    viewModel: TransactionDetailsViewModel,
    onItemClick: (TransactionDetailsItem) -> Unit,
    onToolbarNavigateBack: () -> Unit,
    onPdfPreviewClick: () -> Unit,
) {
    // The items start as an empty list until the LiveData emits. Each later emission recomposes
    // the screen with the new list.
    val items = viewModel.items.observeAsState(emptyList()).value

    // getHeaderModel() is called inside the topBar lambda, so the header is read again whenever
    // that lambda runs rather than once per screen.
    StellaScaffold(
        topBar = { scrollState ->
            val header = viewModel.getHeaderModel()
            topBar(
                stellaScrollState = scrollState,
                title = { topBarTitleText(title = header.amount, subtitle = header.description) },
                navigationIcon = { StellaTopBarBackButton(onClick = onToolbarNavigateBack) },
                actions = {
                    StellaTopBarButton(
                        icon = ProductDetailsActionType.PdfPreview,
                        onClick = onPdfPreviewClick
                    )
                }
            )
        },
        content = { contentPadding, scrollState ->
            StellaColumn(
                scrollState = scrollState,
                contentPadding = contentPadding,
            ) {
                // Rows follow the list order. Each one gets the current composition's context and
                // the same onItemClick callback.
                items.forEach { item ->
                    ItemProvider.Provider(
                        item = item,
                        context = LocalContext.current,
                        onClick = onItemClick,
                    )
                }
            }
        }
    )
}
