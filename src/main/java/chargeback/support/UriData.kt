package chargeback.support

import compose.Keep

/**
 * Represents URI data.
 *
 * @property size Size of selected URI.
 * @property fileName Filename of selected URI.
 * @property fileSize Filesize as formatted String.
 */
@Keep
data class UriData(
        val size: Long = 0,
        val fileName: String?,
        val fileSize: String?)
