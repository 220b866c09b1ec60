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

        // Array size comes from the connection's reported content length; readFully blocks until
        // it is filled.
        val byteArray = ByteArray(urlConnection.contentLength)
        dataInputStream.readFully(byteArray)
        dataInputStream.close()

        return byteArray
    }

    fun download(documentUrl: String): Single<ByteArray> {
        // Defers the blocking read until subscription; exceptions arrive as onError.
        return Single.fromCallable {
            readBytes(documentUrl)
        }
    }
}
