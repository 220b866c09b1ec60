/*
 * Renders a PDF preview screen from a load state and page map held by the caller, keeping no state
 * of its own. A scaffold places a top bar with a back button and one button per menu item above a
 * padded content box whose body is chosen by the load state. A successful load shows the pages in
 * a lazy layout, and the loading and progress states show indicators instead. Page loading and
 * release are requested through the caller's loader and disposer callbacks. Link taps go back out
 * as a PdfLinkEvent.
 */
package pdfpreview.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Constraints
import app.loading2.LoadingIndicator
import app.menu.MenuItem
import menu.MenuItemType
import app.pdf2.PdfDocument as PdfDocument2
import app.pdf2.PdfLinkEvent
import app.pdf2.PdfLoadState
import app.pdf2.PdfPage
import app.pdf2.PdfPageKey
import app.pdfpreview.LazyPdfLayout
import app.pdfpreview.PdfTransactionsListLoadingView
import app.uilibrary.stellatopbar.StellaTopBarBackButton
import app.uilibrary.stellatopbar.StellaTopBarButton
import app.uilibrary.stellatopbar.topBar
import app.uilibrary.stellatopbar.topBarTitleText
import stella.StellaScaffold
import stella.content.StellaBox

/**
 * Every input comes from the caller and every event leaves through a callback, so the screen
 * changes only when the caller supplies a new viewState or pageMap.
 */
@Composable
fun PdfPreviewScreen(
    viewState: PdfLoadState,
    pageMap: Map<PdfPageKey, PdfPage>,
    pdfPageLoader: (PdfDocument2, Int, Constraints, Float) -> Unit,
    pdfPageDisposer: (PdfPageKey) -> Unit,
    onActionHandler: (PdfLinkEvent) -> Unit,
    title: String,
    menuItems: List<MenuItemType>,
    onMenuItemClick: (MenuItem) -> Unit,
    onToolbarNavigateBack: () -> Unit,
) {
    // The scaffold's scroll state goes both to the top bar and to the page layout. A menu item
    // whose titleRes is null gets a button with null text.
    StellaScaffold(
        topBarSlot = { stellaScrollState ->
            topBar(
                stellaScrollState = stellaScrollState,
                 title = {
                    topBarTitleText(
                        title = title,
                    )
                },
                navigationIcon = {
                    StellaTopBarBackButton(
                        onClick = onToolbarNavigateBack,
                    )
                },
                actions = {
                    menuItems.forEach { menuItem ->
                        StellaTopBarButton(
                            icon = menuItem.icon,
                            text = menuItem.titleRes?.let { stringResource(it) },
                            onClick = { onMenuItemClick(menuItem) },
                        )
                    }
                }
            )
        },
        content = { paddingValues, stellaScrollState ->
            StellaBox(
                innerPadding = paddingValues,
            ) {
                // Any state not matched by the three branches below falls into the empty else
                // branch, which leaves the padded box blank.
                when(viewState) {
                    is PdfLoadState.LoadingSuccess -> {
                        // The loader lambda binds the document from this LoadingSuccess state, so the
                        // layout supplies only page index, constraints and scale.
                        LazyPdfLayout(
                            modifier = Modifier,
                            pageMap = pageMap,
                            pdfDocument = viewState.pdfDocument,
                            pdfPageLoader = {
                                    index,
                                    constraints: Constraints, scale, ->
                                pdfPageLoader(viewState.pdfDocument, index, constraints, scale)
                            },
                            pdfPageDisposer = pdfPageDisposer,
                            onAnnotationLinkClicked = {
                                onActionHandler(
                                    PdfLinkEvent.OnAnnotationLinkClicked(it)
                                )
                            },
                            scrollState = stellaScrollState.scrollState,
                        )
                    }
                    is PdfLoadState.Loading -> {
                        // Plain Loading carries no progress value, so only the generic indicator
                        // is shown.
                        LoadingIndicator()
                    }
                    is PdfLoadState.LoadingProgress -> {
                        // The stage's text resource is resolved on each recomposition, and
                        // progress is passed through unchanged, with no clamping here.
                        PdfTransactionsListLoadingView(
                            loadingText = stringResource(viewState.stage.textRes),
                            progress = viewState.progress
                        )
                    }
                    else -> {
                    }
                }
            }
        }
    )
}
