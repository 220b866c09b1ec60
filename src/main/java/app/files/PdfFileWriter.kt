/*
 * Writes generated PDFs or raw bytes into app-private folders and hands back open file handles or
 * Uris for them. Each write goes through resolveFile, then FileOutputStream, then
 * FilesUriProvider, so a written file is exposed as a FileProvider content Uri rather than a file
 * path. openPdf and openBytes then open that Uri with the given mode as an OpenedFile. Uri-to-Uri
 * copies run as an Rx Single and report Success or Failure instead of throwing. The temp/ folder
 * used here is the one copyToTempFile writes into.
 */
package app.files

import app.files2.OpenedFile
import app.files2.Variant
import app.log.TrackingDispatcher
import app.text3.Text
import app.text3.resolveString
import android.content.Context
import android.graphics.pdf.PdfDocument
import android.net.Uri
import android.os.ParcelFileDescriptor
import androidx.annotation.RawRes
import io.reactivex.rxjava3.core.Single as I_2
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.Callable

/**
 * File writer for generated pdfs
 */
class PdfFileWriter(
    private val context: Context,
    private val filesUriProvider: FilesUriProvider
) {
    /**
     * Reads the whole source into memory before writing it, and any exception is sent to
     * TrackingDispatcher and returned as Failure.
     */
    private fun copyContent(writer: PdfFileWriter, from: Uri, to: Uri): Variant {
        return try {
            writer.context.contentResolver.openInputStream(from).use { inputStream ->
                writer.context.contentResolver.openOutputStream(to).use { outputStream ->
                    outputStream?.write(inputStream?.readBytes())
                }
            }
            Variant.Success
        } catch (e: Exception) {
            TrackingDispatcher.dispatch(TrackingDispatcher.ErrorEvent(null, e))
            Variant.Failure
        }
    }

    /**
     * mkdir makes only the last folder level, so a nested path needs its parent to exist already.
     */
    private fun resolveFile(filename: String?, path: String?): File {
        val fileDir = File(context.filesDir, path)
        if (!fileDir.exists()) {
            fileDir.mkdir()
        }
        return File(fileDir, filename)
    }

    private fun createFileHandle(uri: Uri, filename: Text, mode: String): OpenedFile {
        return OpenedFile(uri, filename, openFileDescriptor(uri, mode))
    }

    /**
     * Mode is a ContentResolver mode string such as "r"; a null descriptor becomes an
     * IllegalStateException.
     */
    private fun openFileDescriptor(uri: Uri, mode: String): ParcelFileDescriptor {
        return context.contentResolver.openFileDescriptor(uri, mode)
            ?: throw IllegalStateException("Error opening file")
    }

    /**
     * The document is closed in finally, even when the write fails, so callers must not use it
     * after this call.
     */
    private fun writePdf(pdfDocument: PdfDocument, filename: String, path: String): Uri {
        val file = resolveFile(filename, path)
        try {
            FileOutputStream(file).use { out -> pdfDocument.writeTo(out) }
        } finally {
            pdfDocument.close()
        }
        return filesUriProvider.getUri(file)
    }

    /**
     * Nothing runs until subscription, and the subscriber's scheduler decides the thread.
     */
    fun copyFileAsync(from: Uri, to: Uri): I_2<Variant> {
        return I_2.fromCallable<Variant>(
            Callable { copyContent(this, from, to) })
    }

    fun deletePdfDirectory(): Boolean {
        return File(context.filesDir, "pdf").delete()
    }

    fun readRawResource(@RawRes id: Int): ByteArray {
        return context.resources.openRawResource(id).use { inputStream ->
            return@use inputStream.readBytes()
        }
    }

    fun getTempUri(fileName: String): Uri {
        return Uri.fromFile(File(context.filesDir, "temp/$fileName"))
    }

    fun openForRead(uri: Uri, filename: Text): OpenedFile {
        return createFileHandle(uri, filename, "r")
    }

    /**
     * Deletes temp/ and everything in it, including copies made by copyToTempFile.
     */
    fun clearTempDirectory(): Boolean {
        return File(context.filesDir, "temp/").deleteRecursively()
    }

    fun openPdf(
        pdfDocument: PdfDocument,
        filename: Text,
        path: String,
        mode: String
    ): OpenedFile {
        // The Text name is turned into a string with the app resources, and the handle keeps the
        // original Text.
        val filePath = writePdf(pdfDocument, filename.resolveString(context.resources), path)
        return createFileHandle(filePath, filename, mode)
    }

    fun openBytes(bytes: ByteArray, filename: Text, path: String, mode: String): OpenedFile {
        val filePath = writeBytes(bytes, filename.resolveString(context.resources), path)
        return createFileHandle(filePath, filename, mode)
    }

    /**
     * Any existing file with the same name is overwritten.
     */
    fun writeBytes(bytes: ByteArray, filename: String, path: String): Uri {
        val file = resolveFile(filename, path)
        FileOutputStream(file).use { out -> out.write(bytes) }
        return filesUriProvider.getUri(file)
    }

    companion object
}
