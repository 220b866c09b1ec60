/*
 * Hosts the PDF viewer navigation graph in its own activity. Callers build the launch Intent with
 * createIntent, and onCreate copies those extras into a Bundle that becomes the start
 * destination's arguments. The same four keys name both the intent extras and the navigation
 * arguments, so the destination reads them under the companion's names.
 */
package com.solvevia.banking.base.file.pdfpreview.view

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import app.base.SessionActivity
import com.solvevia.banking.base.file.pdfpreview.model.PdfDownloadSource
import com.solvevia.banking.base.file.pdfpreview.model.UrlHeader
import res.R

class PdfPreviewActivity : SessionActivity(R.layout.activity_pdf_preview) {

    /**
     * Lazy, so the nav host fragment is looked up only when onCreate first uses it, after
     * super.onCreate has run.
     */
    private val navController by lazy {
        val navHostFragment = supportFragmentManager
            .findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        navHostFragment.findNavController()
    }

    // Forwards the intent extras to the preview destination.
    private fun createArguments() = Bundle().apply {
        // The safe cast turns a missing or differently typed extra into a null argument rather
        // than an exception.
        putSerializable(
            ARG_PDF_DOWNLOAD_SOURCE,
            intent.getSerializableExtra(ARG_PDF_DOWNLOAD_SOURCE) as? PdfDownloadSource
        )
        putString(ARG_PDF_URL, intent.getStringExtra(ARG_PDF_URL))
        putParcelableArray(
            ARG_URL_HEADERS,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableArrayExtra(
                    ARG_URL_HEADERS,
                    UrlHeader::class.java
                )
            } else {
                intent.getParcelableArrayExtra(ARG_URL_HEADERS)
            }
        )
        putString(ARG_FILENAME, intent.getStringExtra(ARG_FILENAME))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Setting the viewer graph opens its start destination with the forwarded extras as
        // arguments.
        navController.setGraph(R.navigation.viewer, createArguments())
    }

    companion object {

        private const val ARG_PDF_DOWNLOAD_SOURCE = "pdfDownloadSource"
        private const val ARG_PDF_URL = "pdfUrl"
        private const val ARG_URL_HEADERS = "urlHeaders"
        private const val ARG_FILENAME = "filename"

        /**
         * Optional headers and file name default to null, and their keys are still written, so
         * createArguments always copies all four keys.
         */
        fun createIntent(
            context: Context,
            pdfDownloadSource: PdfDownloadSource,
            url: String,
            urlHeaders: Array<UrlHeader>? = null,
            fileName: String? = null
        ) = Intent(context, PdfPreviewActivity::class.java).apply {
            putExtra(ARG_PDF_DOWNLOAD_SOURCE, pdfDownloadSource)
            putExtra(ARG_PDF_URL, url)
            putExtra(ARG_URL_HEADERS, urlHeaders)
            putExtra(ARG_FILENAME, fileName)
        }
    }
}
