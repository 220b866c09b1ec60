package login

import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import app.coreapi.ServiceProvider
import app.resources.ids.StringIds
import changepassword.presentation.ChangePasswordFragment
import changepassword.presentation.ChangePasswordViewModel
import com.solvevia.banking.R
import com.solvevia.banking.profile.screens.appsettings.AppSettingsFragment
import orders.awaitLaidOut
import orders.awaitUntil
import orders.screen
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import profile.click
import profile.profileTab
import transfers.StandInServerTest

/**
 * Changing the online banking password from the app settings' row: the screen checks the password
 * rules, the user's enrolled device confirms the change, and the stand-in server takes it (a change
 * that the bank requires at a sign-in: EnrolledDeviceLoginTest).
 */
@RunWith(RobolectricTestRunner::class)
class ChangePasswordTest : StandInServerTest() {

    private lateinit var host: NavHostFragment

    /** The change of the password, tapped in the app settings of the profile tab in the home host that the splash opens. */
    private fun openChangePassword(): ChangePasswordViewModel {
        host = signedInHome()
        val settings = host.getString(StringIds.appSettings)
        host.profileTab(settings).requireView().click(settings)
        awaitUntil { (host.screen as? AppSettingsFragment)?.view != null }
        val change = host.getString(StringIds.settingsChangePassword)
        host.screen.awaitLaidOut { runCatching { host.screen.requireView().click(change) }.isSuccess }
        awaitUntil { host.screen is ChangePasswordFragment }
        return ViewModelProvider(host.screen)[ChangePasswordViewModel::class.java]
    }

    @Test
    fun theNewPasswordFromTheSettingsRowIsTheOneTheNextSignInNeeds() {
        val change = openChangePassword()

        change.onPasswordInput("Neues2024")
        change.onContinueClicked()
        change.onRepeatPasswordInput("Neues2024")
        change.onConfirmClicked()

        awaitUntil { host.navController.currentDestination?.id == R.id.profile_app_settings }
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
