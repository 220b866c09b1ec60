package com.solvevia.banking.home

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.navigation.fragment.NavHostFragment
import app.snackbar.AppSnackbar
import auth.SessionManager
import com.solvevia.banking.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import orders.awaitUntil
import transfers.StandInServerTest

/** The home host that the splash opens for a signed-in user, with the modules the application starts. */
@RunWith(RobolectricTestRunner::class)
class HomeActivityTest : StandInServerTest() {

    @Test
    fun withSessionTheSplashOpensHomeOnItsTabs() {
        // The session is started through Koin's SessionManager before the splash is created, so
        // its routing sees a signed-in user.
        GlobalContext.get().get<SessionManager>().startSession("anna.berger")
        val (home, navHost) = homeStartedBySplash()

        assertFalse(home.isFinishing)
        // This only checks that the home navigation graph is set, not which tab is current.
        assertEquals(com.solvevia.banking.home.R.id.home_navigation, navHost.navController.graph.id)

        // Its screens' messages show over it.
        val root = home.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ViewGroup
        // The count before the message is kept so that it can be compared after: with N children,
        // the root must hold N + 1 once the snackbar has attached to it.
        val views = root.childCount
        AppSnackbar.Builder(navHost.requireView()).setMessage("Saved").show()
        // Idling runs the snackbar's posted show, so its view is added before the count is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(views + 1, root.childCount)
    }

    @Test
    fun aShortcutsDeepLinkOpensItsTab() {
        // Frames come as the test lets time pass (the tabs' loading indicators run without end).
        ShadowChoreographer.setPaused(true)
        signedInSession()
        // A user without open consent requests: the home host would show those first.
        server.store.getAsJsonObject("consentRequests").entrySet().forEach { it.value.asJsonObject.addProperty("status", "confirmed") }
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("banking://cards"), RuntimeEnvironment.getApplication(), SplashActivity::class.java)

        val (_, navHost) = homeStartedBySplash(link)

        // awaitUntil polls until cardConfiguration is current, and the next line checks that it
        // sits in the cards graph, so the link opened the cards tab.
        awaitUntil { navHost.navController.currentDestination?.id == com.solvevia.banking.home.R.id.cardConfiguration }
        assertEquals(com.solvevia.banking.home.R.id.cards, navHost.navController.currentDestination!!.parent!!.id)
    }

    @Test
    fun aTabOfTheBottomBarOpensItsGraph() {
        ShadowChoreographer.setPaused(true)
        signedInSession()
        server.store.getAsJsonObject("consentRequests").entrySet().forEach { it.value.asJsonObject.addProperty("status", "confirmed") }
        val (home, navHost) = homeStartedBySplash()
        val bar = home.requireViewById<ComposeView>(com.solvevia.banking.home.R.id.nav_compose_view)
        val label = home.getString(com.solvevia.banking.home.R.string.home_tab_profile)

        // The bar's item whose label is the profile's, tapped as a user does.
        fun SemanticsNode.labelled(): Boolean =
            config.getOrNull(SemanticsProperties.Text)?.any { it.text == label } == true || children.any { it.labelled() }
        fun SemanticsNode.item(): SemanticsNode? =
            if (SemanticsActions.OnClick in config && labelled()) this else children.firstNotNullOfOrNull { it.item() }
        // The compose view's root semantics are read anew on each call, giving null until the bar
        // has been composed.
        fun profileItem() = (bar.getChildAt(0) as? ViewRootForTest)?.semanticsOwner?.unmergedRootSemanticsNode?.item()
        awaitUntil { profileItem() != null }
        // Invoking the OnClick action directly performs the tap without touch events.
        profileItem()!!.config[SemanticsActions.OnClick].action!!()

        awaitUntil { navHost.navController.currentDestination?.id == com.solvevia.banking.home.R.id.profile_tab }
        assertEquals(com.solvevia.banking.home.R.id.profile, navHost.navController.currentDestination!!.parent!!.id)
    }
}
