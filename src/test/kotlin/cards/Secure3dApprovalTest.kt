/*
 * Creates a 3-D Secure authentication with a plain HTTP POST to the bank server URL from the app's
 * resources. It then starts a session, launches the splash, follows the intent it starts into the
 * home host and scans the activities that host starts. If an approval activity is started, it is
 * built from that intent, its button answers the authentication, and the stored status under the
 * authentication id shows the result. setUp marks the card enrolled before payOnline runs, and
 * openHome runs after payOnline, so the authentication is already open when the home fetches it.
 */
package cards

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import auth.SessionManager
import com.solvevia.banking.R
import com.solvevia.banking.base.security.secure3d.LockManager
import com.solvevia.banking.secure3d.screens.Secure3dApprovalActivity
import com.solvevia.banking.splash.SplashActivity
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import orders.sessionProducts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import transfers.StandInServerTest

/**
 * Approving an online card payment (3-D Secure) on this device: the card's 3-D Secure server opens
 * an authentication at the stand-in, the home host's LockManager (secure3d.module) fetches it and
 * opens the approval screen, which answers it.
 */
@RunWith(RobolectricTestRunner::class)
class Secure3dApprovalTest : StandInServerTest() {

    /**
     * This is a getter, so LockManager is resolved from Koin on each use.
     */
    private val lockManager get() = GlobalContext.get().get<LockManager>()

    @Before
    fun setUp() {
        // The home tab's product types load off the trampoline schedulers (see sessionProducts).
        loadKoinModules(sessionProducts)
        // The card as the 3-D Secure enrollment leaves it.
        server.store.getAsJsonObject("cards").getAsJsonObject(CARD).addProperty("secure3dEnrolled", true)
    }

    private fun payOnline(): String {
        val url = RuntimeEnvironment.getApplication().getString(R.string.bank_server_base_url) + "3d-secure/authentications"
        val body = """{"cardId":"$CARD","merchant":"Book shop","amount":"49,90 EUR"}""".toRequestBody("application/json".toMediaType())
        // The 201 check runs inside use, which closes the response even when the assertion fails.
        OkHttpClient().newCall(Request.Builder().url(url).post(body).build()).execute().use { assertEquals(201, it.code) }
        // keySet().last() takes the newest id, because Gson's JsonObject keeps its keys in
        // insertion order.
        return server.store.getAsJsonObject("secure3dAuthentications").keySet().last()
    }

    private fun status(id: String) = server.store.getAsJsonObject("secure3dAuthentications").getAsJsonObject(id).get("status").asString

    /** Opens the home host as the splash does for a customer in session; returns the approval screen it opens, if any. */
    private fun openHome(): Intent? {
        GlobalContext.get().get<SessionManager>().startSession("anna.berger")
        // nextStartedActivity is the intent the splash starts for a customer in session. Its
        // component names the home activity, which is built from that same intent and taken
        // through setup.
        val next = shadowOf(Robolectric.buildActivity(SplashActivity::class.java).create().get()).nextStartedActivity
        // Class.forName gives a Class<*>, and the cast lets buildActivity accept it, which is why
        // the warning is suppressed.
        @Suppress("UNCHECKED_CAST")
        val home = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup().get()
        // generateSequence reads the home's started intents until one is null. firstOrNull returns
        // the approval intent, or null if the home started none.
        return generateSequence { shadowOf(home).nextStartedActivity }
            .firstOrNull { it.component?.className == Secure3dApprovalActivity::class.java.name }
    }

    @Test
    fun approvedPaymentIsSettledAndTheScreenCloses() {
        val id = payOnline()
        val approval = openHome()!!
        // While the authentication is pending, the LockManager holds the one that payOnline
        // created.
        assertEquals(id, lockManager.currentRequest()!!.requestId())

        val activity = Robolectric.buildActivity(Secure3dApprovalActivity::class.java, approval).setup().get()
        assertEquals("Book shop", activity.requireViewById<TextView>(R.id.secure3d_item_title).text.toString())
        assertTrue(activity.requireViewById<TextView>(R.id.secure3dApprovalDescription).text.contains("1234"))

        activity.requireViewById<View>(R.id.secure3dApprovalButton).performClick()

        assertEquals("approved", status(id))
        assertNull(lockManager.currentRequest())
        assertEquals(View.VISIBLE, activity.requireViewById<View>(R.id.secure3dApprovalApproved).visibility)
        // Idling the main looper for 1500 ms lets delayed work run, after which the screen is
        // finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun expiredPaymentIsNotOffered() {
        val id = payOnline()
        // With expiresAt one millisecond in the past, the authentication has already expired when
        // the home fetches it. So no approval screen opens and its status becomes expired.
        server.store.getAsJsonObject("secure3dAuthentications").getAsJsonObject(id).addProperty("expiresAt", System.currentTimeMillis() - 1)

        assertNull(openHome())
        assertNull(lockManager.currentRequest())
        assertEquals("expired", status(id))
        // Started without an authentication intent, the approval screen finishes at once.
        assertTrue(Robolectric.buildActivity(Secure3dApprovalActivity::class.java).setup().get().isFinishing)
    }

    private companion object {
        const val CARD = "card-credit-1"
    }
}
