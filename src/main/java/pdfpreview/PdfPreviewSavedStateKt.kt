/*
 * Builds PdfSource objects and reads preview arguments from a SavedStateHandle under the keys
 * pdfDownloadSource, pdfUrl and urlHeaders. Each source reads the URL and headers when load is
 * called, not when it is created.
 */
package pdfpreview

import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import app.files.DocumentHolder
import app.pdf2.PdfLoadState
import app.pdf3.NetworkPdfSource
import app.pdf3.PdfSource
import app.pdf3.RemotePdfSource
import io.reactivex.rxjava3.core.Observable as z_2
import com.solvevia.banking.base.file.pdfpreview.model.PdfDownloadSource
import com.solvevia.banking.base.file.pdfpreview.model.UrlHeader
import java.util.Arrays

internal fun SavedStateHandle.createNetworkDocumentSource(source: NetworkPdfSource): PdfSource = object : PdfSource {

    override fun load(): z_2<PdfLoadState> = source.fetchPdf(getPdfUrl(), DocumentHolder.document)
}

internal fun SavedStateHandle.createStorageDocumentSource(source: RemotePdfSource): PdfSource = object : PdfSource {
    override fun load(): z_2<PdfLoadState> {
        // Missing headers give an empty map, and a repeated header key keeps its last value.
        val urlHeaders: Map<String, String> = getUrlHeaders()?.associate { it.key to it.value }.orEmpty()
        return source.fetchPdf(getPdfUrl(), urlHeaders, DocumentHolder.document)
    }
}

internal fun SavedStateHandle.getPdfDownloadSource(): PdfDownloadSource? = get("pdfDownloadSource")

/**
 * Throws if pdfUrl is absent, so every source built from saved state needs it set.
 */
internal fun SavedStateHandle.getPdfUrl(): String = get<String>("pdfUrl")!!

internal fun SavedStateHandle.getUrlHeaders(): Array<UrlHeader>? =
    get<Array<Parcelable>>("urlHeaders")?.let { Arrays.copyOf(it, it.size, Array<UrlHeader>::class.java) }
