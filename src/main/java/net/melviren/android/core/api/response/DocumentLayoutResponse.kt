/*
 * Nests an analysed document's layout as immutable values: pages hold text zones and regions, text
 * zones hold paragraphs, paragraphs hold lines, and lines hold words. Each region, paragraph, line
 * and word has its own box, while only words carry font details and the text itself.
 */
package net.melviren.android.core.api.response

/**
 * The layout of an analysed document: its pages, their text zones down to single words, and
 * regions, each box given by width, height, top and left.
 */
data class DocumentLayoutResponse(val pages: List<PageResponse>) {

    /**
     * number identifies the page; sizeX and sizeY give its dimensions.
     */
    data class PageResponse(
        val number: Int,
        val sizeX: Float,
        val sizeY: Float,
        val textZones: List<TextZoneResponse>,
        val regions: List<RegionResponse>,
    ) {
        data class RegionResponse(
            val width: Float,
            val height: Float,
            val top: Float,
            val left: Float,
            val type: String,
        )

        /**
         * A text zone has no box of its own; only its paragraphs give its extent.
         */
        data class TextZoneResponse(val paragraphs: List<ParagraphResponse>) {

            data class ParagraphResponse(
                val width: Float,
                val height: Float,
                val top: Float,
                val left: Float,
                val lines: List<LineResponse>,
            ) {
                data class LineResponse(
                    val width: Float,
                    val height: Float,
                    val top: Float,
                    val left: Float,
                    val words: List<WordResponse>,
                ) {
                    /**
                     * fontSize, fontFamily and bold describe the word's type; text holds what was
                     * read.
                     */
                    data class WordResponse(
                        val width: Float,
                        val height: Float,
                        val top: Float,
                        val left: Float,
                        val fontSize: Float,
                        val fontFamily: String,
                        val bold: Boolean,
                        val text: String,
                    )
                }
            }
        }
    }
}
