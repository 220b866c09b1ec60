package consent

import android.Manifest
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.commitNow
import androidx.navigation.fragment.NavHostFragment
import app.coreapi.ServiceProvider
import app.resources.ids.StringIds
import app.scheduling.SchedulerProvider
import auth.SessionManager
import com.solvevia.banking.R
import com.solvevia.banking.profile.screens.profile.ProfileDirections
import com.solvevia.banking.profile.screens.valrenex.ValreNexConsentFragment
import com.solvevia.banking.profile.screens.valrenex.model.ValreNexState
import com.solvevia.banking.screens.home.valrenex.model.ValreNexType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import profile.click
import stubs.server.trampolineSchedulers
import transfers.StandInServerTest
import valrenex.ValreNexMoreFragmentArgs

/**
 * The security checks consent, opened from the app settings: a check whose permission the app
 * holds shows as activated, and a check's learn-more opens that check's page.
 */
@RunWith(RobolectricTestRunner::class)
class SecurityChecksScreenTest : StandInServerTest() {

    @Test
    fun theAppSettingsOpenTheChecksWithTheGrantedOneActivated() {
        loadKoinModules(orders.sessionProducts)
        loadKoinModules(module { single<SchedulerProvider> { trampolineSchedulers } })
        val koin = GlobalContext.get()
        koin.get<ServiceProvider>().getAuthService().login("anna.berger", "Secret123", "").blockingAwait()
        koin.get<SessionManager>().startSession("anna.berger")
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        shadowOf(activity.application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val host = NavHostFragment.create(R.navigation.home_navigation)
        activity.supportFragmentManager.commitNow { add(android.R.id.content, host).setPrimaryNavigationFragment(host) }
        // The app settings open from the profile tab.
        host.navController.navigate(R.id.profile)
        host.navController.navigate(ProfileDirections.toAppSettings())
        shadowOf(Looper.getMainLooper()).idle()
        val settings = host.childFragmentManager.primaryNavigationFragment!!

        settings.requireView().click(settings.getString(StringIds.settingsValreNexTrackingConsent))
        shadowOf(Looper.getMainLooper()).idle()
        val screen = host.childFragmentManager.primaryNavigationFragment as ValreNexConsentFragment
        assertEquals(ValreNexState(shareLocation = true, checkActivity = false), screen.valreNexViewModel.state.value)

        screen.requireView().click(screen.getString(StringIds.learnMore))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.profile_valrenex_more, host.navController.currentDestination?.id)
        val args = ValreNexMoreFragmentArgs.fromBundle(host.navController.currentBackStackEntry!!.arguments!!)
        assertEquals(ValreNexType.SHARE_LOCATION, args.type)
    }
}
