/*
 * Keys android.resource URIs as the URI plus the current night mode, so a change in night mode
 * gives a different key; other schemes get null.
 */
package image.keyer

import android.content.ContentResolver
import request.Options
import coil3.Uri
import util.nightModeOf

internal class ResourceUriKeyer : ImageKeyer<Uri> {

    override fun key(data: Uri, options: Options): String? {
        if (data.scheme != ContentResolver.SCHEME_ANDROID_RESOURCE) return null

        val context = options.context
        val nightMode = nightModeOf(context.getResources().getConfiguration())
        return "$data:$nightMode"
    }
}
