package com.solvevia.banking.home

import androidx.navigation.fragment.NavHostFragment
import com.solvevia.banking.base.file.pdfpreview.view.PdfPreviewActivity
import com.solvevia.banking.base.file.pdfpreview.view.PdfPreviewFromUrlFragment
import com.solvevia.banking.base.navigation.DeepLinkRouter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import transfers.StandInServerTest

/** A document opened by its address (a consent's terms, a web page's PDF) opens the app's PDF viewer on that address. */
@RunWith(RobolectricTestRunner::class)
class PdfViewerTest : StandInServerTest() {

    @Test
    fun aDocumentOpensInThePdfViewerOnItsAddress() {
        signedInSession()
        val app = RuntimeEnvironment.getApplication()
        val url = app.getString(com.solvevia.banking.R.string.bank_server_base_url) + "terms-consent/documents/terms/general-terms.pdf"

        GlobalContext.get().get<DeepLinkRouter>().openDocument(fileUrl = url)

        val viewer = Robolectric.buildActivity(PdfPreviewActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val host = viewer.supportFragmentManager.findFragmentById(res.R.id.nav_host_fragment) as NavHostFragment
        ShadowLooper.idleMainLooper()
        val preview = host.childFragmentManager.primaryNavigationFragment as PdfPreviewFromUrlFragment
        assertEquals(url, preview.requireArguments().getString("pdfUrl"))
    }
}
