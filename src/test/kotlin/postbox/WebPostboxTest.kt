package postbox

import app.base.Resource
import app.webview2.WebViewViewModel
import com.solvevia.banking.base.web.webview.WebBankingSsoException
import com.solvevia.banking.base.web.webview.model.WebSsoMethod
import app.webview3.WebViewState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner

/**
 * The web view that the postbox's web entry opens, as the app's Koin modules build it: a plain page
 * loads as it is, the web postbox needs the signed-in session's tokens for its single sign-on.
 */
@RunWith(RobolectricTestRunner::class)
class WebPostboxTest {

    private val koin get() = GlobalContext.get()

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun aPlainPageLoadsItsAddress() {
        val viewModel = koin.get<WebViewViewModel> { parametersOf("https://banking.solvevia.com/hilfe", WebSsoMethod.None, null) }

        val state = viewModel.webViewData.value
        assertEquals(WebViewState("https://banking.solvevia.com/hilfe", false), (state as Resource.Success).value)
    }

    @Test
    fun theWebPostboxWithoutASessionFailsItsSignOn() {
        val viewModel = koin.get<WebViewViewModel> { parametersOf("https://banking.solvevia.com/postbox", WebSsoMethod.WebBanking, null) }

        val state = viewModel.webViewData.value
        assertTrue((state as Resource.Error).cause is WebBankingSsoException)
    }
}
