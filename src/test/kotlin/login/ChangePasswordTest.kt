package login

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.commitNow
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import app.coreapi.ServiceProvider
import app.resources.ids.StringIds
import auth.SessionManager
import changepassword.presentation.ChangePasswordFragment
import changepassword.presentation.ChangePasswordViewModel
import com.solvevia.banking.R
import com.solvevia.banking.profile.screens.profile.ProfileDirections
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import profile.click
import transfers.StandInServerTest
import transfers.signedInKoin

/**
 * Changing the online banking password from the app settings' row: the screen checks the password
 * rules, the user's enrolled device confirms the change, and the stand-in server takes it (a change
 * that the bank requires at a sign-in: EnrolledDeviceLoginTest).
 */
@RunWith(RobolectricTestRunner::class)
class ChangePasswordTest : StandInServerTest() {

    @Before
    fun setUp() = resetComposeMainDispatcher()

    private lateinit var host: NavHostFragment

    private fun openChangePassword(): ChangePasswordViewModel {
        signedInKoin(server).get<SessionManager>().startSession("anna.berger")
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        host = NavHostFragment.create(R.navigation.home_navigation)
        activity.supportFragmentManager.commitNow { add(android.R.id.content, host).setPrimaryNavigationFragment(host) }
        // The app settings open from the profile tab.
        host.navController.navigate(R.id.profile)
        host.navController.navigate(ProfileDirections.toAppSettings())
        shadowOf(Looper.getMainLooper()).idle()
        val settings = host.childFragmentManager.primaryNavigationFragment!!
        settings.requireView().click(settings.getString(StringIds.settingsChangePassword))
        shadowOf(Looper.getMainLooper()).idle()
        val screen = host.childFragmentManager.primaryNavigationFragment as ChangePasswordFragment
        return ViewModelProvider(screen)[ChangePasswordViewModel::class.java]
    }

    @Test
    fun theNewPasswordFromTheSettingsRowIsTheOneTheNextSignInNeeds() {
        val change = openChangePassword()

        change.onPasswordInput("Neues2024")
        change.onContinueClicked()
        change.onRepeatPasswordInput("Neues2024")
        change.onConfirmClicked()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(R.id.profile_app_settings, host.navController.currentDestination?.id)
        val auth = org.koin.core.context.GlobalContext.get().get<ServiceProvider>().getAuthService()
        auth.login("anna.berger", "Secret123", "").test().await().assertError(Throwable::class.java)
        auth.login("anna.berger", "Neues2024", "").test().await().assertComplete()
    }

    @Test
    fun aPasswordWithoutADigitIsMarkedAndNotAskedForAgain() {
        val change = openChangePassword()

        change.onPasswordInput("NoDigitsHere")
        change.onContinueClicked()

        val state = change.viewState.value
        assertTrue(state.markError)
        assertFalse(state.passwordConditions.minDigits)
        assertFalse(state.repeatPasswordInputVisible)
    }
}
