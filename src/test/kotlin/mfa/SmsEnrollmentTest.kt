package mfa

import app.coreapi.TokenManager
import app.scheduling.SchedulerProvider
import com.solvevia.banking.api.core.model.TokenFactorType
import com.solvevia.banking.login.screens.login.credentialslogin.CredentialsLoginViewModel
import lorlalix.MfaVerificationViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import phone.verification.VerificationResult
import security.storage.UserManager
import stubs.server.trampolineSchedulers
import transfers.StandInServerTest
import ui.state.EventState

/**
 * The onboarding's enrolment of this device: the code sent by SMS confirms it, after which the
 * session is two-factor; on the enrolled device the enrolment is not asked for again.
 */
@RunWith(RobolectricTestRunner::class)
class SmsEnrollmentTest : StandInServerTest() {

    private fun MfaVerificationViewModel.result() = (uiState.value.effect as? EventState.EventStateTriggered)?.value

    @Test
    fun theSmsCodeEnrolsThisDeviceAndOnceEnrolledItIsNotAskedAgain() {
        loadKoinModules(module { single<SchedulerProvider> { trampolineSchedulers } })
        val koin = GlobalContext.get()
        val form = koin.get<CredentialsLoginViewModel>()
        form.updateUsername("anna.berger")
        form.updatePassword("Secret123")
        form.login(null)

        val enrolment = koin.get<MfaVerificationViewModel>()
        assertEquals("+49 170 1001001", enrolment.uiState.value.phoneNumber)
        val mfaId = koin.get<TokenManager>().getToken()!!.mfaId!!
        enrolment.onTextChanged("Code: " + server.store.getAsJsonObject("mfaSmsOutbox").getAsJsonObject(mfaId).get("code").asString)

        assertEquals(VerificationResult.Success(isPasswordChangeRequired = false), enrolment.result())
        assertTrue(koin.get<UserManager>().getCurrentUser().isEnrolled)
        assertEquals(TokenFactorType.TYPE_2FA, koin.get<TokenManager>().getToken()?.tokenFactorType)

        server.store.getAsJsonObject("mfaSmsOutbox").remove(mfaId)
        // The next sign-in on this device: its two-factor token, whose MFA process is used up, was replaced.
        form.login(null)
        assertEquals(VerificationResult.Success(isPasswordChangeRequired = false), koin.get<MfaVerificationViewModel>().result())
        assertTrue(server.store.getAsJsonObject("mfaSmsOutbox").entrySet().isEmpty())
    }
}
