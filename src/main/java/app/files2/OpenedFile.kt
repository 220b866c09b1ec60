/*
 * Pairs a file's uri and display name with its open descriptor; close closes that descriptor.
 */
package app.files2

import android.net.Uri
import android.os.ParcelFileDescriptor
import app.text3.Text
import java.io.Closeable

data class OpenedFile(
    val uri: Uri,
    val filename: Text,
    val fileDescriptor: ParcelFileDescriptor
) : Closeable {
    override fun close() {
        fileDescriptor.close()
    }
}
