package pdfcache

import io.reactivex.rxjava3.core.Single
import java.io.DataInputStream
import java.net.URL

class PdfDocumentLoader {

    private fun readBytes(urlString: String): ByteArray {
        val url = URL(urlString)
        val urlConnection = url.openConnection()
        val urlStream = url.openStream()
        val dataInputStream = DataInputStream(urlStream)

        // Array size comes from the connection's reported content length when one is reported;
        // readFully blocks until it is filled. Otherwise the stream is read to its end.
        return dataInputStream.use { stream ->
            val length = urlConnection.contentLength
            if (length < 0) stream.readBytes() else ByteArray(length).also { stream.readFully(it) }
        }
    }

    fun download(documentUrl: String): Single<ByteArray> {
        // Defers the blocking read until subscription; exceptions arrive as onError.
        return Single.fromCallable {
            readBytes(documentUrl)
        }
    }
}
