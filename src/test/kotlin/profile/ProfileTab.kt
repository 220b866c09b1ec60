package profile

import android.os.Looper
import androidx.navigation.fragment.NavHostFragment
import broker.texts
import com.solvevia.banking.R
import com.solvevia.banking.profile.screens.profile.ProfileFragment
import orders.awaitLaidOut
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf

/** Opens the profile tab of the home graph in this host and waits until its menu shows [row]. */
internal fun NavHostFragment.profileTab(row: String): ProfileFragment {
    navController.navigate(R.id.profile)
    shadowOf(Looper.getMainLooper()).idle()
    val profile = childFragmentManager.primaryNavigationFragment as ProfileFragment
    runCatching { profile.awaitLaidOut { row in profile.texts() } }
    assertTrue("$row among ${profile.texts()}", row in profile.texts())
    return profile
}
