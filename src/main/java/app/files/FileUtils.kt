/*
 * Helpers that copy content behind a Uri into private app storage and pick a file name for the
 * copy. copyUriToFile names the copy with queryDisplayName unless the caller gives a name,
 * sanitizes that name, and writes the file under filesDir/path. copyToTempFile is the same copy
 * into the temp/ folder, which PdfFileWriter can later address or clear.
 */
package app.files

import logging.Logger
import androidx.documentfile.provider.DocumentFile
import android.content.Context
import android.net.Uri
import files.getDisplayName
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.UUID

/**
 * Tries each source in turn and falls to the next on null: getDisplayName, then the DocumentFile
 * name, then the Uri's last path segment, then a random UUID-based name, so a name is always
 * returned.
 */
internal fun Uri.queryDisplayName(context: Context): String {
    return getDisplayName(context) ?: DocumentFile.fromSingleUri(context, this)?.name
    ?: lastPathSegment
    ?: "file_${UUID.randomUUID()}"
}

fun Uri.copyUriToFile(
    context: Context,
    outputFileName: String = queryDisplayName(context),
    path: String = ""
): String? {
    val contentResolver = context.contentResolver
    // Keep only characters that are safe in a file name
    val outputFileName2 = outputFileName.replace(Regex("[^a-zA-Z_0-9\\.\\-\\(\\)\\%]"), "")
    return try {
        val inputStream = contentResolver.openInputStream(this)
        // mkdirs creates any missing parents; an empty path writes straight into filesDir.
        val outputDirectory = File(context.filesDir, path).apply { mkdirs() }
        val outputFile = File(outputDirectory, outputFileName2)
        if (inputStream != null) {
            inputStream.use { inStream ->
                FileOutputStream(outputFile).use { outStream ->
                    inStream.copyTo(outStream)
                }
            }
        }
        // Callers get back the sanitized name, not a path, so they must join it with the same path
        // to find the file.
        outputFileName2
    } catch (e: IOException) {
        Logger.error(e)
        null
    }
}

fun Uri.copyToTempFile(context: Context): String? {
    return copyUriToFile(context, path = "temp/")
}
