package app.pdfpreview

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import app.pdf2.PdfDocument
import app.pdf2.PdfPage
import app.pdf2.PdfPageKey

/**
 * The pages of [pdfDocument] one below the other, each in a box of the page's aspect ratio that
 * fills the width. Each page asks [pdfPageLoader] for its bitmap with the box's pixel size at scale
 * 1 (fit to width) and hands its key to [pdfPageDisposer] when it leaves the composition.
 */
@Composable
fun LazyPdfLayout(
    modifier: Modifier,
    pageMap: Map<PdfPageKey, PdfPage>,
    pdfDocument: PdfDocument,
    pdfPageLoader: (Int, Constraints, Float) -> Unit,
    pdfPageDisposer: (PdfPageKey) -> Unit,
    onAnnotationLinkClicked: (String) -> Unit,
    scrollState: ScrollState,
) {
    Column(modifier = modifier.fillMaxWidth().verticalScroll(scrollState)) {
        pdfDocument.pageDimens.forEachIndexed { index, dimens ->
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 4.dp)
                    .aspectRatio(dimens.width.toFloat() / dimens.height.coerceAtLeast(1))
            ) {
                PdfPageLayout(
                    pageIndex = index,
                    pageMap = pageMap,
                    scale = FIT_WIDTH,
                    pageLoader = { size ->
                        pdfPageLoader(index, Constraints.fixed(size.width.toInt(), size.height.toInt()), FIT_WIDTH)
                    },
                    pdfPageDisposer = pdfPageDisposer,
                    onLinkClicked = onAnnotationLinkClicked,
                )
            }
        }
    }
}

private const val FIT_WIDTH = 1f
