package transfers

import app.sepa.SepaCreditTransferApi
import card.transfers.PaymentPoller
import com.solvevia.banking.api.core.model.common.Amount
import com.solvevia.banking.api.core.model.common.CurrencyCode
import com.solvevia.banking.api.core.model.common.Iban
import com.solvevia.banking.api.core.model.common.Id
import com.solvevia.banking.api.payment.model.Creditor
import com.solvevia.banking.api.payment.model.CreditorAccount
import com.solvevia.banking.api.payment.model.Debtor
import com.solvevia.banking.api.payment.model.DebtorAccount
import com.solvevia.banking.api.payment.model.PaymentStatus
import io.reactivex.rxjava3.core.Single
import java.math.BigDecimal
import java.time.LocalDate
import java.time.ZoneId
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import repository.TransferRepository

/**
 * The repository the transfer flow submits through, on the API clients of the app's Koin modules:
 * an instant transfer goes to the SEPA credit transfer API and awaits the second factor, a dated
 * one goes to the payment API and waits as a scheduled order, which the bank accepts and the orders
 * tab lists only once the second factor confirms it.
 */
@RunWith(RobolectricTestRunner::class)
class TransferRepositoryTest : StandInServerTest() {

    private val repository = GlobalContext.get().let { TransferRepository(it.get(), it.get()) }

    private fun balance(id: String) = server.store.getAsJsonObject("accounts").getAsJsonObject(id)
        .let { it.getAsJsonObject("attributes") ?: it }.getAsJsonObject("balance").get("value").asBigDecimal

    private fun transfer(isInstant: Boolean, on: LocalDate?) = repository.createScheduledPayment(
        amount = Amount(BigDecimal("40.00"), CurrencyCode("EUR")),
        debtor = Debtor(DebtorAccount(Iban("DE02120300000000202051"), Id("acc-giro-1"))),
        creditor = Creditor("Erika Mustermann", CreditorAccount(Iban("DE12500105170648489890"), null)),
        description = "Sparen",
        customerReference = null,
        isInstant = isInstant,
        doVerificationOfPayee = false,
        executionOn = on?.atStartOfDay(ZoneId.of("Europe/Berlin")),
        recurrence = null,
        sepaMessageId = null,
    ).blockingGet()

    @Test
    fun anInstantTransferAwaitsTheSecondFactorAndADatedOneWaitsAsAnOrder() {
        val now = transfer(isInstant = true, on = null)
        assertEquals(PaymentStatus.MFA_REQUIRED, repository.fetchPayment(now).blockingGet().status)

        val later = transfer(isInstant = false, on = LocalDate.now().plusDays(4))
        assertEquals(0, balance("acc-giro-1").compareTo(BigDecimal("2500.00")))
        assertEquals(setOf(later.id.value), server.store.getAsJsonObject("scheduledSepaCreditTransfers").keySet())
    }

    @Test
    fun aScheduledOrderIsAcceptedAndListedOnlyOnceTheSecondFactorConfirmsIt() {
        val poller = signedInSession().get<PaymentPoller>()
        val listed = { GlobalContext.get().get<SepaCreditTransferApi>().service.getScheduledCreditTransfers(Id("acc-giro-1")).blockingGet().map { it.id } }

        val order = transfer(isInstant = false, on = LocalDate.now().plusDays(4))
        assertEquals(PaymentStatus.MFA_REQUIRED, repository.fetchPayment(order).blockingGet().status)
        assertTrue(listed().isEmpty())

        // The transfer flow's poller starts the second factor, which the enrolled device confirms.
        assertEquals(PaymentStatus.ACCEPTED, Single.just(order).compose(poller.pollTransformer).blockingGet().status)
        assertEquals(listOf(order.id), listed())
    }
}
