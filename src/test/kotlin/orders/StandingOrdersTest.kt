package orders

import app.feature.toggle.FeatureFlags
import app.orders.RecurringTransfersStore
import app.orders.ScheduledTransfersRepository
import app.orders.ScheduledTransfersStore
import app.orders.TransferSubmitter
import app.orders.TransfersRepository
import app.payment2.PaymentApi.PaymentApiFactory
import app.payment2.PaymentApiConfig
import app.transfers.SepaCreditTransferRecurrence
import card.transfers.PaymentPoller
import com.solvevia.banking.api.core.model.common.Amount
import com.solvevia.banking.api.core.model.common.CurrencyCode
import com.solvevia.banking.api.core.model.common.Iban
import com.solvevia.banking.api.core.model.common.Id
import com.solvevia.banking.api.payment.model.Creditor
import com.solvevia.banking.api.payment.model.CreditorAccount
import com.solvevia.banking.api.payment.model.Debtor
import com.solvevia.banking.api.payment.model.DebtorAccount
import com.solvevia.banking.api.payment.model.Payment
import com.solvevia.banking.api.payment.model.PaymentStatus
import com.solvevia.banking.api.payment.model.RecurringTransferFrequency
import io.reactivex.rxjava3.core.Single
import java.math.BigDecimal
import java.time.LocalDate
import java.time.ZoneId
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import stubs.server.trampolineSchedulers
import transfers.StandInBank
import transfers.signedInKoin

/**
 * Standing orders and scheduled transfers: the bank keeps the ones the app creates, the orders
 * tab lists them for the account once the customer confirms them with the second factor, and a
 * cancelled one is gone.
 */
@RunWith(RobolectricTestRunner::class)
class StandingOrdersTest {

    private val bank = StandInBank()
    private val sepa = bank.sepa
    /**
     * The client's address is the bank's base address with accounts/ appended, which gives a valid
     * path only if baseUrl ends with a slash.
     */
    private val payments = PaymentApiFactory.create(PaymentApiConfig("${bank.baseUrl}accounts/"), bank.http)
    /**
     * Both repositories share the payment client, the SEPA service and the schedulers, and each
     * gets its own store, so every listing reads the same bank state.
     */
    private val standingOrders = TransfersRepository(payments, sepa, RecurringTransfersStore(), trampolineSchedulers, FeatureFlags())
    private val scheduledTransfers = ScheduledTransfersRepository(payments, sepa, ScheduledTransfersStore(), trampolineSchedulers, FeatureFlags())
    private val submitter = TransferSubmitter(payments, sepa)

    private val creditor = Creditor("Hausverwaltung Nord", CreditorAccount(Iban("DE89370400440532013000"), null))
    /**
     * The debtor account is GIRO, the same id the listings are fetched for, so orders created with
     * this debtor appear in those lists.
     */
    private val debtor = Debtor(DebtorAccount(Iban("DE02120300000000202051"), GIRO))
    private val rent = Amount(BigDecimal("750.00"), CurrencyCode("EUR"))

    @After
    fun tearDown() {
        // Koin is stopped before the bank, which leaves no global context from this test for the
        // next one.
        stopKoin()
        bank.stop()
    }

    /** [order] as the transfer flow's poller leaves it, once the customer confirms it on the enrolled device. */
    private fun confirmed(order: Payment) = Single.just(order).compose(signedInKoin(bank.server).get<PaymentPoller>().pollTransformer).blockingGet()

    /**
     * Start of the given day in Berlin time, counted from today's date: day(-1) is yesterday at
     * midnight and day(3) is three days ahead. The assertions compare only the date part.
     */
    private fun day(daysFromToday: Long) = LocalDate.now().plusDays(daysFromToday).atStartOfDay(ZoneId.of("Europe/Berlin"))

    @Test
    fun aStandingOrderIsListedAndCancelled() {
        // Creating the order does not finish it: the bank answers MFA_REQUIRED until the poller
        // confirms it.
        val order = sepa.service.createRecurringCreditTransfer(
            description = "Miete",
            customerReference = null,
            amount = rent,
            creditor = creditor,
            debtor = debtor,
            recurrence = SepaCreditTransferRecurrence(from = day(3), frequency = RecurringTransferFrequency.MONTHLY),
            isInstantCreditTransfer = false,
            doVerificationOfPayee = false,
        ).blockingGet()
        assertEquals(PaymentStatus.MFA_REQUIRED, order.status)
        // The seeded standing order is listed; the new one is not yet.
        assertTrue(standingOrders.fetchOneAndCache(GIRO).blockingGet().transfers.none { it.id == order.id })
        // The first fetch does not list the order, and this one confirms it, so the fetch below
        // shows what confirmation changes.
        assertEquals(PaymentStatus.ACCEPTED, confirmed(order).status)

        // single fails if the order is listed twice or not at all, so this also checks that
        // exactly one copy is kept.
        val listed = standingOrders.fetchOneAndCache(GIRO).blockingGet().transfers.single { it.id == order.id }
        assertEquals(order.id, listed.id)
        assertEquals(RecurringTransferFrequency.MONTHLY, listed.recurrence?.frequency)
        // The next execution date equals the recurrence's start date: with from = day(3) it is
        // three days after today.
        assertEquals(day(3).toLocalDate(), listed.recurrence?.nextExecutionAt?.toLocalDate())

        // blockingAwait rethrows any error of this call. The next assertion expects the confirmed
        // order to be gone from the account's list afterwards.
        submitter.submit(order.id, GIRO, isRecurringTransfer = true, isInstantOrder = false).blockingAwait()

        assertTrue(standingOrders.fetchOneAndCache(GIRO).blockingGet().transfers.none { it.id == order.id })
    }

    @Test
    fun aScheduledTransferRunsOnItsDayAndNotInThePast() {
        // A transfer dated yesterday is refused. blockingGet inside schedule rethrows the error,
        // and any exception type passes.
        assertThrows(Exception::class.java) { schedule(day(-1)) }

        val transfer = confirmed(schedule(day(5)))

        // single expects this confirmed transfer to be the only scheduled transfer listed for
        // GIRO.
        val listed = scheduledTransfers.fetchOneAndCache(GIRO).blockingGet().transfers.single()
        assertEquals(transfer.id, listed.id)
        assertEquals(day(5).toLocalDate(), listed.executionOn?.toLocalDate())
        // Submitting the transfer against another account as an instant order must fail.
        assertThrows(Exception::class.java) {
            submitter.submit(transfer.id, Id("acc-savings-1"), isRecurringTransfer = false, isInstantOrder = true).blockingAwait()
        }
    }

    /**
     * Returns the order as the bank created it, still unconfirmed, with the verification-of-payee
     * setting left null.
     */
    private fun schedule(on: java.time.ZonedDateTime) = sepa.service.createScheduledCreditTransfer(
        description = "Kaution",
        customerReference = null,
        amount = rent,
        creditor = creditor,
        debtor = debtor,
        isInstantCreditTransfer = false,
        isVerificationOfPayeeEnabled = null,
        executionOn = on,
    ).blockingGet()

    private companion object {
        // Account id used as debtor and for every listing.
        val GIRO = Id("acc-giro-1")
    }
}
