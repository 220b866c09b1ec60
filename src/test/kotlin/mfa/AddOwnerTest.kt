/*
 * Signs in on an enrolled device with the device schedulers and builds the owners interactor by
 * hand from Koin dependencies. It takes the first eligible owner and observes its protected
 * process. It then expects a successful status, that owner as the only id, and a join time on the
 * owner afterwards.
 */
package mfa

import app.mfa.repository.MfaRepository
import app.scheduling.SchedulerProvider
import com.solvevia.banking.api.core.model.MfaProtectedProcessStatus
import mfa.owners.UserContractsInteractor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.Koin
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import transfers.StandInServerTest
import transfers.deviceSchedulers
import transfers.signInOnEnrolledDevice

/**
 * Adding an owner to this device's two-factor method: the protected process is confirmed on the
 * enrolled device, after which the owner counts as one of the method owners, with the time it joined.
 */
@RunWith(RobolectricTestRunner::class)
class AddOwnerTest : StandInServerTest() {

    private fun signedInOnEnrolledDevice(): Koin {
        // The scheduler override is loaded before the sign-in helper runs, so that everything
        // resolved afterwards gets the device schedulers.
        loadKoinModules(module { single<SchedulerProvider> { deviceSchedulers } })
        val koin = GlobalContext.get()
        signInOnEnrolledDevice(koin, server)
        return koin
    }

    private fun interactor(koin: Koin) = UserContractsInteractor(MfaRepository(koin.get()), koin.get(), koin.get(), koin.get())

    @Test
    fun anEligibleOwnerIsAddedOnceTheDeviceConfirms() {
        val userContracts = interactor(signedInOnEnrolledDevice())
        // first() throws on an empty list, so the server's data must offer at least one eligible
        // owner.
        val owner = userContracts.observeEligibleOwners().blockingGet().first()

        val result = userContracts.observeProcessState(owner.id).blockingGet()

        assertEquals(MfaProtectedProcessStatus.Successful, result.protectedProcess?.status)
        assertEquals(listOf(owner.id.value), result.ownersIds)
        // single throws unless exactly one eligible owner has this id, and ownerSince must then be
        // set.
        assertNotNull(userContracts.observeEligibleOwners().blockingGet().single { it.id == owner.id }.ownerSince)
    }
}
