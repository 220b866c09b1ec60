package chargeback.support

import compose.Keep
import java.io.File

/**
 * Represents file data.
 *
 * @property file     Uri as [File].
 * @property exception Exception on error.
 */
@Keep
data class FileData(
        val file: File? = null,
        private val exception: Exception? = null)
