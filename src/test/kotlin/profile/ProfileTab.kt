package profile

import android.view.View
import androidx.navigation.fragment.NavHostFragment
import broker.texts
import com.solvevia.banking.home.R
import app.resources.ids.StringIds
import com.solvevia.banking.profile.screens.appsettings.AppSettingsFragment
import com.solvevia.banking.profile.screens.profile.ProfileFragment
import orders.awaitLaidOut
import orders.awaitUntil
import org.junit.Assert.assertTrue

/** Taps the item [label] in the bottom bar of the home activity that shows this host. */
internal fun NavHostFragment.tapTab(label: Int) {
    val bar = requireActivity().requireViewById<View>(R.id.nav_compose_view)
    awaitUntil { runCatching { bar.click(getString(label)) }.isSuccess }
}

/** Taps the profile tab in the home activity's bottom bar and waits until its menu shows [row]. */
internal fun NavHostFragment.profileTab(row: String): ProfileFragment {
    tapTab(R.string.home_tab_profile)
    awaitUntil { (childFragmentManager.primaryNavigationFragment as? ProfileFragment)?.view != null }
    val profile = childFragmentManager.primaryNavigationFragment as ProfileFragment
    runCatching { profile.awaitLaidOut { row in profile.texts() } }
    assertTrue("$row among ${profile.texts()}", row in profile.texts())
    return profile
}

/** Taps the profile tab and its app settings row; returns the app settings once they show. */
internal fun NavHostFragment.appSettings(): AppSettingsFragment {
    val row = getString(StringIds.appSettings)
    profileTab(row).requireView().click(row)
    awaitUntil { (childFragmentManager.primaryNavigationFragment as? AppSettingsFragment)?.view != null }
    val settings = childFragmentManager.primaryNavigationFragment as AppSettingsFragment
    // Its rows show once it is laid out.
    settings.awaitLaidOut { getString(StringIds.settingsLinkedDevices) in settings.texts() }
    return settings
}
