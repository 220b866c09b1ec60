/*
 * Holds a page index together with that page's position and size as floats.
 */
package app.pdfpreview

private data class PageOffset(
    val index: Int,
    val x: Float,
    val y: Float,
    val width: Float,
    val height: Float,
)
