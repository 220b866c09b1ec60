/*
 * Builds a cache key from a file URI plus its last-modified time from options.fileSystem; returns
 * null for other URIs or when includeLastModified is false.
 */
package image.keyer

import files.Path
import request.Options
import request.includeLastModified
import coil3.Uri
import coil3.filePath
import util.isFileUri

internal class FileLastModifiedKeyer : ImageKeyer<Uri> {

    override fun key(data: Uri, options: Options): String? {
        if (!isFileUri(data) || !includeLastModified(options)) return null

        val file = data.filePath ?: return null
        val lastModified = options.fileSystem
            .metadata(Path.parse(file))
            .lastModified
        return "$data-$lastModified"
    }
}
