/*
 * Renders one PDF page to fill its box constraints and opens links that are tapped on it. The page
 * for the current index and scale is looked up in the map, and the loader is asked for it with the
 * current box size when it is missing. A loading indicator shows until a bitmap is set. Taps are
 * mapped from screen pixels back into page coordinates and checked against the page's link
 * rectangles. The disposer gets the page key when the index or scale changes or the layout leaves
 * composition.
 */
package app.pdfpreview

import androidx.annotation.VisibleForTesting
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ScaleFactor
import app.banking.support.defaultFloat
import app.banking.support.defaultString
import app.loading2.LoadingIndicator
import app.pdf2.PdfAnnotationLink
import app.pdf2.PdfPage
import app.pdf2.PdfPageKey

@Composable
fun PdfPageLayout(
    pageIndex: Int,
    pageMap: Map<PdfPageKey, PdfPage?>,
    scale: Float,
    pageLoader: (Size) -> Unit,
    pdfPageDisposer: (PdfPageKey) -> Unit,
    onLinkClicked: (String) -> Unit,
) = BoxWithConstraints {
    val pageSize = remember { mutableStateOf(Size.Zero) }
    val scaledPageSize = remember { mutableStateOf(ScaleFactor(Float.defaultFloat(), Float.defaultFloat())) }
    val bitmapState = remember { mutableStateOf<PdfPage?>(null) }
    // Written on every recomposition so the loader always receives the latest maximum box size.
    pageSize.value = Size(constraints.maxWidth.toFloat(), constraints.maxHeight.toFloat())

    // Keyed on the map and scale, not the index. When the key is absent, bitmapState keeps its
    // previous page, so the old bitmap stays visible. When a new map containing the key is passed
    // in, this reruns and shows that page.
    LaunchedEffect(pageMap, scale) {
        val pdfPage = pageMap[PdfPageKey(pageIndex, scale)]
        if (pdfPage == null) {
            pageLoader(pageSize.value)
        } else {
            bitmapState.value = pdfPage
        }
    }
    // Keyed on pageIndex and scale, so a scale change restarts it and the key for the previous
    // scale is disposed.
    DisposableEffect(pageIndex, scale) { PdfPageClickEffect(pageIndex, scale, pdfPageDisposer) }

    // The factor is stored in state, so the tap handler reads the value current at tap time, not
    // the one from when the gesture was installed.
    bitmapState.value?.let { pdfPage ->
        scaledPageSize.value =
            scaleSize(pdfPage.width.toFloat(), pdfPage.height.toFloat(), pageSize.value)

        val modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
            .pointerInput(Unit) {
                detectTapGestures { touchPosition ->
                    forEachPageLinkAt(pdfPage, scaledPageSize.value, touchPosition) { link ->
                        onLinkClicked(link.uriString)
                    }
                }
            }


        Image(
            bitmap = pdfPage.bitmap.asImageBitmap(),
            contentDescription = String.defaultString(),
            modifier = modifier,
        )
    } ?: LoadingIndicator(modifier = Modifier.align(Alignment.Center))
}

/**
 * Per-axis ratio of box size to page size; for example, a 600x800 page in a 1200x1600 box gives
 * ScaleFactor(2, 2).
 */
@VisibleForTesting
internal fun scaleSize(width: Float, height: Float, sizeToScale: Size): ScaleFactor =
    ScaleFactor(sizeToScale.width / width, sizeToScale.height / height)

@VisibleForTesting
internal fun forEachPageLinkAt(
    pdfPage: PdfPage,
    scaledPageSize: ScaleFactor,
    touchPosition: Offset,
    onLinkClicked: (PdfAnnotationLink) -> Unit
) = pdfPage.forEachLinkAt(scaledPageSize, touchPosition, onLinkClicked)


private fun PdfPage.forEachLinkAt(
    scaledSize: ScaleFactor,
    touchPosition: Offset,
    onClick: (PdfAnnotationLink) -> Unit,
) {
    // Maps the touch position back into unscaled page coordinates
    val ratioWidth = touchPosition.x / scaledSize.scaleX
    // Dividing by the factor undoes the on-screen scaling; for example, a tap at (300, 300) with
    // factor 2 becomes (150, 150).
    val ratioHeight = touchPosition.y / scaledSize.scaleY
    val scaledTapOffset = Offset(ratioWidth, ratioHeight)
    pdfAnnotationLinks.forEach {
        // Mirrors the link rect vertically within the page height
        val rectCoordinatesForScaledPageSize = with(it.rect) {
            // Flips top and bottom against the page height. With height 800, a rect with top 700
            // and bottom 600 becomes top 100 and bottom 200, which holds the tapped y of 150.
            copy(top = this@forEachLinkAt.height - top, bottom = this@forEachLinkAt.height - bottom)
        }
        // Every matching link fires the callback, so overlapping links each report a click.
        if (rectCoordinatesForScaledPageSize.contains(scaledTapOffset)) onClick.invoke(it)
    }
}
