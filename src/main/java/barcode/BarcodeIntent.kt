/*
 * Barcode intents: request full screen, or render content as a bitmap at a given width and height.
 */
package barcode

sealed interface BarcodeIntent {
    data object FullScreenBarcode : BarcodeIntent

    data class CreateBarcodeBitmap(
        val content: String,
        val width: Int,
        val height: Int,
    ) : BarcodeIntent
}
