package com.solvevia.banking.home

import android.net.Uri
import androidx.navigation.fragment.NavHostFragment
import app.consent.ConsentDocumentListItem
import com.solvevia.banking.base.file.pdfpreview.view.PdfPreviewActivity
import com.solvevia.banking.base.file.pdfpreview.view.PdfPreviewFromUrlFragment
import com.solvevia.banking.base.navigation.DeepLinkRouter
import com.solvevia.banking.home.screens.consent.ConsentViewModel
import java.io.File
import orders.awaitUntil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import pdf.links.PdfLinkExtractor
import pdfcache.PdfDocumentLoader
import transfers.StandInServerTest

/** A document opened by its address (a consent's terms, a web page's PDF) opens the app's PDF viewer on that address. */
@RunWith(RobolectricTestRunner::class)
class PdfViewerTest : StandInServerTest() {

    @Test
    fun aConsentDocumentOpensInThePdfViewerOnItsAddressWhichServesItsPdf() {
        signedInSession()
        val app = RuntimeEnvironment.getApplication()
        val koin = GlobalContext.get()
        // The first document of the consent request screen, at the address the bank lists for it.
        val consent = koin.get<ConsentViewModel>()
        awaitUntil { consent.state.value.consentItems.isNotEmpty() }
        val url = consent.state.value.consentItems.filterIsInstance<ConsentDocumentListItem>().first().pdfUri

        koin.get<DeepLinkRouter>().openDocument(fileUrl = url)

        val viewer = Robolectric.buildActivity(PdfPreviewActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val host = viewer.supportFragmentManager.findFragmentById(res.R.id.nav_host_fragment) as NavHostFragment
        ShadowLooper.idleMainLooper()
        val preview = host.childFragmentManager.primaryNavigationFragment as PdfPreviewFromUrlFragment
        assertEquals(url, preview.requireArguments().getString("pdfUrl"))
        // What the viewer downloads from there is a one-page PDF, as the viewer's link reader opens it
        // (Robolectric has no PDF renderer of its own).
        val pdf = File(app.cacheDir, "consent.pdf").apply { writeBytes(koin.get<PdfDocumentLoader>().download(url).blockingGet()) }
        assertEquals(1, koin.get<PdfLinkExtractor>().extractLinks(Uri.fromFile(pdf)).size)
    }
}
