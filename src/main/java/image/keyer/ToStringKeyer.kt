/*
 * Keys every Uri by its full string form, never null.
 */
package image.keyer

import request.Options
import coil3.Uri

internal class ToStringKeyer : ImageKeyer<Uri> {
    override fun key(data: Uri, options: Options): String {
        return data.toString()
    }
}
