package com.solvevia.banking.home

import android.net.Uri
import androidx.navigation.fragment.NavHostFragment
import app.pdf2.PdfLoadState
import app.scheduling.AppSchedulers
import app.scheduling.SchedulerProvider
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
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import pdf.links.PdfLinkExtractor
import pdfcache.PdfDocumentLoader
import transfers.StandInServerTest

/** A document opened by its address (a consent's terms, a web page's PDF) opens the app's PDF viewer on that address. */
@RunWith(RobolectricTestRunner::class)
class PdfViewerTest : StandInServerTest() {

    /** The address of the first document of the consent request screen, as the bank lists it. */
    private fun consentDocumentUrl(): String {
        val consent = GlobalContext.get().get<ConsentViewModel>()
        awaitUntil { consent.state.value.consentItems.isNotEmpty() }
        return consent.state.value.consentItems.filterIsInstance<ConsentDocumentListItem>().first().pdfUri
    }

    /** The PDF viewer that the app's router opens for [url]: its preview screen. */
    private fun viewerOn(url: String): PdfPreviewFromUrlFragment {
        GlobalContext.get().get<DeepLinkRouter>().openDocument(fileUrl = url)
        val viewer = Robolectric.buildActivity(PdfPreviewActivity::class.java, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity).setup().get()
        val host = viewer.supportFragmentManager.findFragmentById(res.R.id.nav_host_fragment) as NavHostFragment
        ShadowLooper.idleMainLooper()
        return host.childFragmentManager.primaryNavigationFragment as PdfPreviewFromUrlFragment
    }

    @Test
    fun aConsentDocumentOpensInThePdfViewerOnItsAddressWhichServesItsPdf() {
        signedInSession()
        val app = RuntimeEnvironment.getApplication()
        val koin = GlobalContext.get()
        val url = consentDocumentUrl()

        val preview = viewerOn(url)
        assertEquals(url, preview.requireArguments().getString("pdfUrl"))
        // What the viewer downloads from there is a one-page PDF, as the viewer's link reader opens it
        // (Robolectric has no PDF renderer of its own).
        val pdf = File(app.cacheDir, "consent.pdf").apply { writeBytes(koin.get<PdfDocumentLoader>().download(url).blockingGet()) }
        assertEquals(1, koin.get<PdfLinkExtractor>().extractLinks(Uri.fromFile(pdf)).size)
    }

    @Test
    fun aDocumentThatTheServerDoesNotHaveShowsTheViewersLoadError() {
        signedInSession()
        val missing = consentDocumentUrl().substringBeforeLast('/') + "/missing.pdf"
        // The app's schedulers: the download fails on an io thread and the viewer hears of it on the main one.
        loadKoinModules(module { single<SchedulerProvider> { AppSchedulers() } })

        val preview = viewerOn(missing)

        awaitUntil { preview.getViewModel().viewState.value is PdfLoadState.LoadingError }
        awaitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
    }
}
