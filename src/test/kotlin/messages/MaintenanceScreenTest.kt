/*
 * Inflates the logged-out navigation graph on a bare activity to check that the login's
 * toMaintenanceMode action leads to the maintenance fragment. It then adds that fragment directly
 * with a message in its arguments, and reads the message back through the generated args class.
 */
package messages

import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.commitNow
import androidx.navigation.NavController
import androidx.navigation.fragment.FragmentNavigator
import com.solvevia.banking.R
import com.solvevia.banking.base.messages.domain.MaintenanceMessage
import com.solvevia.banking.maintenancemode.screens.MaintenanceModeFragment
import maintenance.mode.ui.MaintenanceModeFragmentArgs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The maintenance screen: the login's way out to it in the logged-out navigation graph, and the
 * screen opening with the maintenance message it is handed.
 */
@RunWith(RobolectricTestRunner::class)
class MaintenanceScreenTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun theLoginRoutesToTheMaintenanceScreenWhichOpensWithTheMessage() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val navController = NavController(activity).apply {
            // Inflating needs a navigator for every destination type in the graph, so a fragment
            // navigator with the content view as its container is registered first.
            navigatorProvider.addNavigator(FragmentNavigator(activity, activity.supportFragmentManager, android.R.id.content))
        }
        val graph = navController.navInflater.inflate(R.navigation.banking_app_navigation)
        // Both lookups are forced with !!, so a missing login node or action fails the test with a
        // NullPointerException.
        val action = graph.findNode(R.id.loginFragment)!!.getAction(R.id.toMaintenanceMode)!!
        val destination = graph.findNode(action.destinationId) as FragmentNavigator.Destination
        assertEquals(MaintenanceModeFragment::class.java.name, destination.className)

        val message = MaintenanceMessage(title = "Wartung", message = "Bis 6 Uhr", enabled = true)
        // The bundle key has to match the argument name that the args class reads, or fromBundle
        // below fails.
        val screen = MaintenanceModeFragment().apply { arguments = bundleOf("maintenanceMessage" to message) }
        // commitNow runs the transaction at once, so the fragment's view exists when the next line
        // checks it.
        activity.supportFragmentManager.commitNow { add(android.R.id.content, screen) }

        assertNotNull(screen.view)
        assertEquals(message, MaintenanceModeFragmentArgs.fromBundle(screen.requireArguments()).maintenanceMessage)
    }
}
