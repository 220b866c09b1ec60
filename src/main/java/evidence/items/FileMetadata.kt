/*
 * Pairs an attached file with its numeric size, name and display size text.
 */
package evidence.items

import compose.Keep2
import java.io.File

@Keep2
data class FileMetadata(
    val size: Long,
    val name: String,
    val fileSize: String,
    val file: File,
)
