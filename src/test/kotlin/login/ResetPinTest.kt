package login

import app.scheduling.SchedulerProvider
import com.solvevia.banking.login.screens.resetpin.ResetPinViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import resetpin.ResetPinResult
import security.storage.UserManager
import stubs.server.trampolineSchedulers
import transfers.StandInServerTest
import ui.state.EventState

/** Resetting the app PIN: the user signs in again with user name and password, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class ResetPinTest : StandInServerTest() {

    /**
     * Returns null until an effect is triggered, which is what the first attempt asserts.
     */
    private fun ResetPinViewModel.result(): ResetPinResult? =
        (uiState.value.effect as? EventState.EventStateTriggered)?.value

    @Test
    fun signingInAgainResetsThePinAndAWrongPasswordOrAShortOneIsRefused() {
        loadKoinModules(module { single<SchedulerProvider> { trampolineSchedulers } })
        val koin = GlobalContext.get()
        val reset = koin.get<ResetPinViewModel>()

        reset.onUsernameTyped("anna.berger")
        reset.onPasswordTyped("abc")
        // A three-letter password produces only an error in the UI state, with no triggered
        // result.
        reset.submitCaptcha(null)
        assertNotNull(reset.uiState.value.error)
        assertNull(reset.result())

        reset.onPasswordTyped("Wrong123")
        reset.submitCaptcha(null)
        assertTrue(reset.result() is ResetPinResult.Error)

        // Clearing first means the result read below comes from this attempt.
        reset.clearError()
        reset.onPasswordTyped("Secret123")
        reset.submitCaptcha(null)
        // No one had signed in on this device before, so the sign-in counts as another user's.
        assertEquals(ResetPinResult.Success(isUserSwitched = true), reset.result())
        // The successful reset also stores the signed-in name as the device's current user.
        assertEquals("anna.berger", koin.get<UserManager>().getCurrentUser().name)
    }
}
