/*
 * Shows each cashback screen in a bare FragmentActivity, outside any nav host, after checking in
 * the inflated home navigation graph that the overview's destination or action leads to that
 * fragment class. Services come from loadProductServices with the local bank server's port. The
 * tests read screen texts through Compose semantics nodes and wait with awaitLaidOut. Frames are
 * paused in setUp, so these waits decide when frames run. The server's seeded offers give the
 * names checked: Bio Markt is the coupon to activate, Cafe Central the active coupon and Sport
 * Shop the online-shop offer.
 */
package cashback

import android.net.Uri
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.commitNow
import androidx.navigation.NavController
import androidx.navigation.fragment.DialogFragmentNavigator
import androidx.navigation.fragment.FragmentNavigator
import app.cashback.data.CashbackRepository
import chargeback.nodes
import com.solvevia.banking.R
import com.solvevia.banking.base.file.pdfpreview.model.PdfDownloadSource
import com.solvevia.banking.products.cashback.affiliate.AffiliateOfferFragment
import com.solvevia.banking.products.cashback.history.ui.CashbackHistoryFragment
import com.solvevia.banking.products.cashback.inshop.CashbackInShopOfferFragment
import com.solvevia.banking.products.cashback.overview.pdf.CashbackPdfPreviewFragment
import com.solvevia.banking.products.cashback.overview.ui.CashbackOverviewDestinations
import com.solvevia.banking.products.cashback.overview.ui.CashbackOverviewFragment
import kotlinx.coroutines.runBlocking
import login.resetComposeMainDispatcher
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import orders.awaitLaidOut
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import pdfcache.PdfDocumentLoader
import org.robolectric.shadows.ShadowChoreographer
import products.loadProductServices
import stubs.server.BankServer

/**
 * The cashback overview that the products tab's cashback card opens for an enrolled customer: it
 * shows the server's offers, and a coupon's button activates the offer on the server; its header
 * card leads to the cashback history, which lists the offers the customer used, and its sections
 * to all in-shop coupons and all online-shop offers.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1400dp")
class CashbackOverviewScreenTest {

    /**
     * The server listens on the port of the app's configured base URL; loadProductServices is
     * handed this same port.
     */
    private val port = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.bank_server_base_url)).port
    private val server = BankServer(port).start()

    @Before
    fun setUp() {
        resetComposeMainDispatcher()
        // Frames come only as the test lets time pass: the screens' placeholders shimmer for good.
        ShadowChoreographer.setPaused(true)
    }

    @After
    fun tearDown() {
        // Koin is stopped before the server, so each test's loadProductServices and server start
        // anew.
        stopKoin()
        server.stop()
    }

    /**
     * Only nodes that carry Text are kept, and their text parts are flattened into one list.
     */
    private fun Fragment.texts() =
        nodes { it.config.getOrNull(SemanticsProperties.Text) != null }
            .flatMap { node -> node.config[SemanticsProperties.Text].map { it.text } }

    @Test
    fun theOverviewListsTheOffersAndActivatesACoupon() {
        // Aims the product services at this test's server port.
        loadProductServices(port)
        // Enrols the customer through the session-scoped repository, so the overview shows an
        // enrolled customer's offers.
        runBlocking { GlobalContext.get().getOrCreateScope("USER_SESSION", org.koin.core.qualifier.named("USER_SESSION")).get<CashbackRepository>().register() }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // A NavController with fragment and dialog navigators is enough to inflate the home graph;
        // the graph is only read here, never navigated.
        val graph = NavController(activity).apply {
            navigatorProvider.addNavigator(FragmentNavigator(activity, activity.supportFragmentManager, android.R.id.content))
            navigatorProvider.addNavigator(DialogFragmentNavigator(activity, activity.supportFragmentManager))
        }.navInflater.inflate(R.navigation.home_navigation)
        // Confirms that the graph's cashback_overview destination is this fragment class, since
        // the test then adds the fragment directly.
        assertEquals(CashbackOverviewFragment::class.java.name, (graph.findNode(R.id.cashback_overview) as FragmentNavigator.Destination).className)

        val screen = CashbackOverviewFragment()
        // commitNow adds the screen at once, so its view exists before the wait starts.
        activity.supportFragmentManager.commitNow { add(android.R.id.content, screen) }
        // The coupon to activate and the online-shop offer.
        screen.awaitLaidOut { screen.texts().containsAll(listOf("Bio Markt", "Sport Shop")) }

        // True when the node or any of its descendants has exactly this text, so a button whose
        // label sits in a child node still matches.
        fun withText(node: SemanticsNode, text: String): Boolean =
            node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true ||
                node.children.any { withText(it, text) }
        // Clickable nodes that contain Activate anywhere inside them; nested matches can occur,
        // and the last match is the one taken.
        val activate = screen.nodes { SemanticsActions.OnClick in it.config && withText(it, "Activate") }.last()
        // Runs the node's click action directly instead of sending a touch event.
        activate.config[SemanticsActions.OnClick].action!!()
        // This wait checks the server's stored offer, not the screen: activatedAt leaves JSON null
        // once the activation arrives.
        screen.awaitLaidOut { !server.store.getAsJsonObject("cashbackOffers").getAsJsonObject("offer-1").get("activatedAt").isJsonNull }
    }

    @Test
    fun theHistoryListsThePaidAndTheUnpaidOffers() {
        loadProductServices(port)
        // Opened without enrolling first; the history shows both a paid offer and an unpaid one
        // from the server's data.
        val screen = openFromOverview(R.id.toCashbackHistory, CashbackHistoryFragment())
        screen.awaitLaidOut { screen.texts().containsAll(listOf("Bio Markt", "Cafe Central")) }
    }

    @Test
    fun theInShopListShowsTheCouponsToActivate() {
        loadProductServices(port)
        // The in-shop action's target must be CashbackInShopOfferFragment, or openFromOverview
        // fails before the screen is shown.
        val screen = openFromOverview(R.id.toActiveCoupons, CashbackInShopOfferFragment())
        screen.awaitLaidOut { "Bio Markt" in screen.texts() }
        // Neither the active coupon nor the online-shop offer.
        assertFalse(screen.texts().any { it == "Cafe Central" || it == "Sport Shop" })
    }

    @Test
    fun theOnlineShopListShowsTheAffiliateOffersOnly() {
        loadProductServices(port)
        val screen = openFromOverview(R.id.toAffiliateOffers, AffiliateOfferFragment())
        screen.awaitLaidOut { "Sport Shop" in screen.texts() }
        // Bio Markt, an in-shop coupon, must not appear among the affiliate offers.
        assertFalse("Bio Markt" in screen.texts())
    }

    @Test
    fun theMenusTermsOpenInThePdfPreviewFromTheCashbackService() {
        loadProductServices(port)
        // The terms URL comes from the app's resources, and the preview receives it as a PDF file
        // URL source.
        val url = RuntimeEnvironment.getApplication().getString(R.string.cashback_terms_of_use_url)
        // As the menu's terms item does.
        val directions = CashbackOverviewDestinations.toPdfPreview(PdfDownloadSource.PDF_FILE_URL, url)
        // Adds the preview with the same arguments that the overview's action carries, after
        // checking that the action leads to this class.
        openFromOverview(directions.actionId, CashbackPdfPreviewFragment().apply { arguments = directions.arguments })

        // What the preview downloads from there (Robolectric has no PDF renderer of its own).
        val pdf = GlobalContext.get().get<PdfDocumentLoader>().download(url).blockingGet()
        // ISO-8859-1 maps each byte to one char, so the %PDF header check works on binary data
        // without any decoding errors.
        assertTrue(String(pdf, Charsets.ISO_8859_1).startsWith("%PDF"))
    }

    /** Checks that the overview's [action] leads to [screen]'s class, and shows [screen] in an activity. */
    private fun <F : Fragment> openFromOverview(action: Int, screen: F): F {
        // A new activity for each call, so the screen is the only fragment in its content view.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val graph = NavController(activity).apply {
            navigatorProvider.addNavigator(FragmentNavigator(activity, activity.supportFragmentManager, android.R.id.content))
            navigatorProvider.addNavigator(DialogFragmentNavigator(activity, activity.supportFragmentManager))
        }.navInflater.inflate(R.navigation.home_navigation)
        // Looks up the action on the overview node; if the graph lacks the node or the action, the
        // !! fails the test.
        val destination = graph.findNode(R.id.cashback_overview)!!.getAction(action)!!.destinationId
        // Compares class names, so a different fragment class at the destination fails the test
        // before the screen is shown.
        assertEquals(screen::class.java.name, (graph.findNode(destination) as FragmentNavigator.Destination).className)
        activity.supportFragmentManager.commitNow { add(android.R.id.content, screen) }
        return screen
    }
}
