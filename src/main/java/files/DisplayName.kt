package files

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns

/**
 * The display name that the content provider gives for this Uri, or null when it gives none.
 */
fun Uri.getDisplayName(context: Context): String? =
    context.contentResolver.query(this, null, null, null, null)?.use { cursor ->
        return@use if (cursor.moveToFirst()) {
            cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                .takeIf { index ->
                    index != -1
                }
                ?.let { index ->
                    cursor.getString(index)
                }
        } else null
    }
