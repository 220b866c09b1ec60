/*
 * Turns an app file into a content Uri through FileProvider, using the authority string read from
 * resources.
 */
package app.files

import res.CodeConstants
import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File

class FilesUriProvider(private val context: Context) {
    fun getUri(file: File): Uri {
        val authority =
            context.getString(CodeConstants.FILE_PROVIDER_AUTHORITY)
        return FileProvider.getUriForFile(context, authority, file)
    }
}
