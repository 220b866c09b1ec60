package login

import app.coreapi.ServiceProvider
import app.scheduling.SchedulerProvider
import changepassword.ChangePasswordUseCase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import stubs.server.appBankServer
import transfers.deviceSchedulers
import transfers.signInOnEnrolledDevice

/** Changing the online banking password: confirmed by the user's enrolled device, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class ChangePasswordTest {

    private val server = appBankServer()

    @After
    fun tearDown() {
        stopKoin()
        server.stop()
    }

    @Test
    fun theDeviceConfirmsTheNewPasswordAndOneWithoutADigitIsRefused() {
        loadKoinModules(module { single<SchedulerProvider> { deviceSchedulers } })
        val koin = GlobalContext.get()
        signInOnEnrolledDevice(koin, server)
        val change = koin.get<ChangePasswordUseCase>()

        change.changePassword("NoDigitsHere").test().await().assertError(Throwable::class.java)

        assertEquals("Neues2024", change.changePassword("Neues2024").blockingGet())
        val auth = koin.get<ServiceProvider>().getAuthService()
        auth.login("anna.berger", "Secret123", "").test().await().assertError(Throwable::class.java)
        auth.login("anna.berger", "Neues2024", "").test().await().assertComplete()
    }
}
