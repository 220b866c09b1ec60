package login

import app.coreapi.ServiceProvider
import changepassword.ChangePasswordUseCase
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import transfers.StandInServerTest
import transfers.signedInKoin

/** Changing the online banking password: confirmed by the user's enrolled device, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class ChangePasswordTest : StandInServerTest() {

    @Test
    fun theDeviceConfirmsTheNewPasswordAndOneWithoutADigitIsRefused() {
        val koin = signedInKoin(server)
        val change = koin.get<ChangePasswordUseCase>()

        change.changePassword("NoDigitsHere").test().await().assertError(Throwable::class.java)

        assertEquals("Neues2024", change.changePassword("Neues2024").blockingGet())
        val auth = koin.get<ServiceProvider>().getAuthService()
        auth.login("anna.berger", "Secret123", "").test().await().assertError(Throwable::class.java)
        auth.login("anna.berger", "Neues2024", "").test().await().assertComplete()
    }
}
