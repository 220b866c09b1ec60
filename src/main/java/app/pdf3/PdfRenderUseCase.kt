/*
 * Reads a PDF file with Android's PdfRenderer, either to measure every page or to render one page
 * to a bitmap together with its links. renderPageAsync wraps the blocking render in a Single, so
 * the work happens on subscription. Each render reopens the file, extracts links for the whole
 * document and opens only the requested page. extractPages closes the opened file it is given.
 */
package app.pdf3

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.pdf.PdfRenderer
import android.util.Size
import androidx.compose.ui.layout.ScaleFactor
import app.files.PdfFileWriter
import app.files2.OpenedFile
import app.pdf2.PdfDocument as PdfDocument2
import app.pdf2.PdfPage
import app.pdf2.PdfPageDimens
import io.reactivex.rxjava3.core.Single as I_2
import compose.Keep2
import pdf.links.PdfLinkExtractor

@Keep2
class PdfRenderUseCase(
  private val filesProvider: PdfFileWriter,
  private val pdfBoxDocumentExtractor: PdfLinkExtractor,
) {

  fun renderPageAsync(
    pdfDocument: PdfDocument2,
    pageIndex: Int,
    viewportSize: Size,
    scale: Float
  ): I_2<PdfPage> =
    I_2.fromCallable { renderPage(pdfDocument, pageIndex, viewportSize, scale) }

  private fun renderPage(pdfDocument: PdfDocument2, pageIndex: Int, viewportSize: Size, scale: Float): PdfPage {
    // The file, renderer and page are each closed by their use blocks, both when the function
    // returns from inside them and when rendering throws.
    filesProvider.openForRead(pdfDocument.uri, pdfDocument.filename).use { openedFile ->
      val linksPerPage = pdfBoxDocumentExtractor.extractLinks(openedFile.uri)
      PdfRenderer(openedFile.fileDescriptor).use { renderer -> renderer.openPage(pageIndex).use { renderedPage ->
        val width = renderedPage.width
        val height = renderedPage.height
        val bitmap: Bitmap = renderScaled(renderedPage, viewportSize, scale)
        // A page with no entry in the link list gets no links, for example index 5 when links
        // cover only 3 pages.
        val links = if (pageIndex in linksPerPage.indices) linksPerPage[pageIndex] else emptyList()
        return PdfPage(pageIndex, height, width, bitmap, links)
      } }
    }
  }

  private fun renderScaled(
    renderedPage: PdfRenderer.Page,
    viewportSize: Size,
    scale: Float
  ): Bitmap {
    // Scales above 1 multiply the page's own size in both axes; a 600x800 page at scale 2 becomes
    // a 1200x1600 bitmap.
    return if (scale > 1f) {
      renderedPage.renderWithScale(ScaleFactor(scale, scale))
    } else {
      // Fit the page to the scaled viewport width, keeping its aspect ratio.
      val targetWidth = (viewportSize.width * scale).toInt()
      val ratio = renderedPage.height.toFloat() / renderedPage.width
      val targetHeight = (targetWidth * ratio).toInt()
      val scaleX = targetWidth / renderedPage.width.toFloat()
      val scaleY = targetHeight / renderedPage.height.toFloat()
      renderedPage.renderWithScale(ScaleFactor(scaleX, scaleY))
    }
  }

  private fun PdfRenderer.Page.renderWithScale(scaleFactor: ScaleFactor): Bitmap {
    val scaledWidth = (width * scaleFactor.scaleX).toInt()
    val scaledHeight = (height * scaleFactor.scaleY).toInt()
    // The integer truncation of the factors means the bitmap can be a pixel smaller than the exact
    // product.
    val bitmap = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888)
    val matrix = Matrix().apply { setScale(scaleFactor.scaleX, scaleFactor.scaleY) }
    render(bitmap, null, matrix, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
    return bitmap
  }

  fun extractPages(openedFile: OpenedFile): PdfDocument2 {
    openedFile.use {
      PdfRenderer(openedFile.fileDescriptor).use { renderer ->
        val pageCount = renderer.pageCount
        // The capacity of 10 only presizes the list; documents with more pages grow it as usual.
        val pages = ArrayList<PdfPageDimens>(10)
        for (i in 0 until pageCount) {
          renderer.openPage(i).use { renderedPage ->
            val dimensions = PdfPageDimens(renderedPage.width, renderedPage.height)
            pages.add(dimensions)
          }
        }
        return PdfDocument2(openedFile.uri, openedFile.filename, pageCount, pages)
      }
    }
  }
}
