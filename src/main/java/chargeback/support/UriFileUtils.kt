/*
 * Copies a content URI into the app's files directory and reads the URI's size and display name
 * through the content resolver. Copy failures are logged and returned inside FileData instead of
 * being thrown.
 */
package chargeback.support

import timber.log.Timber as a_2
import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import kotlin.math.pow

fun Uri.copyUriToFile(context: Context, name: String): FileData {
  val path = context.filesDir.path + File.separatorChar + name
  return try {
    // If openInputStream returns null, the result is an empty FileData with neither a file nor an
    // exception.
    context.contentResolver.openInputStream(this)?.use { input ->
      FileData(file = input.copyStreamToFile(path))
    } ?: FileData()
  } catch (e: Exception) {
    a_2.e(e)
    FileData(exception = e)
  }
}

private fun InputStream.copyStreamToFile(path: String): File? {
  val file = File(path)
  return try {
    FileOutputStream(file).use { output ->
      val buffer = ByteArray(4 * 1024) // or other buffer size
      var read: Int
      // read returns -1 at the end of the stream, which ends the loop, and each pass writes only
      // the bytes actually read.
      while (read(buffer).also { read = it } > 0) {
        output.write(buffer, 0, read)
      }
      output.flush()
    }
    file
  } catch (e: Exception) {
    a_2.e(e)
    null
  }
}

@SuppressLint("Range")
fun Uri.readUriMetadata(context: Context): UriData {
  var size = 0L
  var fileName: String? = null
  var fileSize: String? = null
  context.contentResolver.query(this, null, null, null, null, null)?.use { cursor ->
    if (cursor.moveToFirst()) {
      val sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE)
      val displayNameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
      // Size and name keep their defaults of 0 and null when the cursor is empty or the column
      // value is null.
      if (!cursor.isNull(sizeIndex)) {
        size = cursor.getLong(sizeIndex)
        fileSize = formatFileSize(size)
      }
      fileName = if (!cursor.isNull(displayNameIndex)) cursor.getString(displayNameIndex) else null
    }
  }
  return UriData(size = size, fileName = fileName, fileSize = fileSize)
}

private fun formatFileSize(size: Long): String {
  val units = arrayOf("", "KB", "MB", "GB", "T", "P", "E")

  // Picks the largest unit the size exceeds. For example, 5,000,000 exceeds 1024^2 = 1,048,576,
  // which gives "4.8 MB". Sizes up to 1024 are returned as the bare number.
  for (i in 6 downTo 1) {
    val pow = 1024.0.pow(i)
    if (size > pow)
      return String.format("%3.1f %s", size / pow, units[i])
  }
  return "$size"
}
