package consent

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.commitNow
import androidx.navigation.NavController
import androidx.navigation.fragment.DialogFragmentNavigator
import androidx.navigation.fragment.FragmentNavigator
import com.solvevia.banking.R
import com.solvevia.banking.pridavan.screens.PridaVanFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The analytics and diagnostics consent screen opens from the profile's legal menu.
 */
@RunWith(RobolectricTestRunner::class)
class PrivacySettingsScreenTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun theProfileOpensTheAnalyticsConsentScreen() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val navController = NavController(activity).apply {
            navigatorProvider.addNavigator(FragmentNavigator(activity, activity.supportFragmentManager, android.R.id.content))
            navigatorProvider.addNavigator(DialogFragmentNavigator(activity, activity.supportFragmentManager))
        }
        val graph = navController.navInflater.inflate(R.navigation.home_navigation)
        val destination = graph.findNode(R.id.app_analytics) as FragmentNavigator.Destination
        assertEquals(PridaVanFragment::class.java.name, destination.className)

        val screen = PridaVanFragment()
        activity.supportFragmentManager.commitNow { add(android.R.id.content, screen) }
        shadowOf(Looper.getMainLooper()).idle()

        assertNotNull(screen.view)
    }
}
