package profile

import androidx.navigation.fragment.NavHostFragment
import broker.texts
import com.solvevia.banking.R
import com.solvevia.banking.profile.screens.profile.ProfileFragment
import orders.awaitLaidOut
import orders.awaitUntil
import org.junit.Assert.assertTrue

/** Opens the profile tab of the home graph in this host and waits until its menu shows [row]. */
internal fun NavHostFragment.profileTab(row: String): ProfileFragment {
    navController.navigate(R.id.profile)
    awaitUntil { childFragmentManager.primaryNavigationFragment is ProfileFragment }
    val profile = childFragmentManager.primaryNavigationFragment as ProfileFragment
    runCatching { profile.awaitLaidOut { row in profile.texts() } }
    assertTrue("$row among ${profile.texts()}", row in profile.texts())
    return profile
}
