/*
 * Sealed tracking keys for postbox events, each wrapping its event name in a private inline Key;
 * only the companion's private createKey builds them, so callers use the predefined keys.
 */
package app.tracking6

import app.tracking2.KeyHolder

sealed interface TrackingKey : KeyHolder {

    companion object {
        private fun createKey(key: String): TrackingKey {
            return Key(key)
        }

        val otherDocumentsItemClicked: TrackingKey = createKey("postbox_otherDocumentsItem_clicked")

        val documentClicked: TrackingKey = createKey("postbox_document_clicked")

        private val documentPdfPreviewDownload: TrackingKey = createKey("postbox_documentPdfPreview_download")
    }

    @JvmInline
    private value class Key(override val key: String) : TrackingKey

}
