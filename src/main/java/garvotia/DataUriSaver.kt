/*
 * Decodes the base64 payload of a data URI and writes it as a file under the pdf path. The work
 * runs only on subscription and emits the resulting Uri.
 */
package garvotia

import android.net.Uri
import android.util.Base64
import app.files.DocumentHolder
import app.files.PdfFileWriter
import io.reactivex.rxjava3.core.Observable as z_2
class DataUriSaver internal constructor(
  private val filesProvider: PdfFileWriter,
) {

  fun save(dataUri: String, fileName: String?): z_2<Uri> {
    return z_2.fromCallable {
      // Base64 payload that follows the data URI header
      val uri = dataUri.substring(dataUri.indexOf(",") + 1)

      // If the string has no comma, indexOf gives -1, so the whole string is decoded. Flag 0 is
      // Base64.DEFAULT. A null fileName falls back to DocumentHolder.document.value.
      filesProvider.writeBytes(
        bytes = Base64.decode(uri, 0),
        filename = fileName ?: DocumentHolder.document.value,
        path = "pdf"
      )
    }
  }
}
