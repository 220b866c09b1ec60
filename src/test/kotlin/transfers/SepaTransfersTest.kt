/*
 * Calls the SEPA credit transfer and account services of StandInBank directly, with blocking Rx
 * calls, and checks each payment's status and the balances that the server reports. The expected
 * balances follow from the server's starting data: giro holds 2500.00 and savings 800.00, so
 * moving 100.00 leaves 2400.00 and 900.00. Each transfer passes through the payee check (VOP) and
 * second-factor states. A PaymentPoller, taken from a Koin signed in on the enrolled device,
 * carries a payment past the second factor. tearDown stops both Koin and the server after every
 * test.
 */
package transfers

import app.account.AccountApi.AccountApiFactory
import app.account.AccountApiConfig
import com.solvevia.banking.api.core.model.common.Amount
import com.solvevia.banking.api.core.model.common.CurrencyCode
import com.solvevia.banking.api.core.model.common.Iban
import com.solvevia.banking.api.core.model.common.Id
import com.solvevia.banking.api.payment.model.Creditor
import com.solvevia.banking.api.payment.model.CreditorAccount
import com.solvevia.banking.api.payment.model.Debtor
import com.solvevia.banking.api.payment.model.DebtorAccount
import com.solvevia.banking.api.payment.model.PaymentStatus
import com.solvevia.banking.api.payment.model.VerificationOfPayee
import com.solvevia.banking.api.payment.model.VerificationOfPayeeCustomerDecision
import com.solvevia.banking.api.payment.model.VerificationOfPayeeResult
import card.transfers.PaymentPoller
import io.reactivex.rxjava3.core.Single
import java.math.BigDecimal
import java.time.ZonedDateTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/**
 * A SEPA credit transfer through the app's API client: it moves money between accounts once the
 * customer confirms it with the second factor, the bank refuses what the transfer limit does not
 * allow, and a payee check waits for the customer.
 */
@RunWith(RobolectricTestRunner::class)
class SepaTransfersTest {

    /**
     * JUnit creates one test instance per test method, so each test gets its own StandInBank,
     * whose server starts as it is constructed.
     */
    private val bank = StandInBank()
    private val transfers = bank.sepa.service
    /**
     * Account reads use the same HttpServices as the transfers, so both go through one client
     * against the same server.
     */
    private val accounts = AccountApiFactory.create(AccountApiConfig("${bank.baseUrl}accounts/"), bank.http).accountService

    @After
    fun tearDown() {
        // Stops the global Koin that signedInKoin loaded modules into, so they do not carry into
        // the next test.
        stopKoin()
        bank.stop()
    }

    /**
     * blockingGet makes the read synchronous, so a balance checked after an operation reflects the
     * server's state at that point.
     */
    private fun balance(id: String) = accounts.getAccount(Id(id)).blockingGet().balance.value

    /**
     * Every transfer debits the giro account, is marked instant and carries the description
     * "Sparen". The IBAN defaults to the server's savings account, and payeeCheck turns the
     * verification of payee on.
     */
    private fun transfer(amount: String, name: String, payeeCheck: Boolean, iban: String = SAVINGS_IBAN) = transfers.createSingleCreditTransfer(
        description = "Sparen",
        customerReference = null,
        amount = Amount(BigDecimal(amount), CurrencyCode("EUR")),
        creditor = Creditor(name, CreditorAccount(Iban(iban), null)),
        debtor = Debtor(DebtorAccount(Iban(GIRO_IBAN), Id(GIRO))),
        isInstantCreditTransfer = true,
        doVerificationOfPayee = payeeCheck,
    )

    @Test
    fun aTransferMovesTheMoneyOnlyOnceTheSecondFactorConfirmsIt() {
        // Without the payee check, the created transfer goes straight to the second-factor step.
        val payment = transfer("100.00", "Erika Mustermann", payeeCheck = false).blockingGet()

        assertEquals(PaymentStatus.MFA_REQUIRED, payment.status)
        assertEquals(PaymentStatus.MFA_REQUIRED, transfers.getCreditTransfer(payment.id).blockingGet().status)
        // Nothing is debited while the second factor is pending.
        assertEquals(BigDecimal("2500.00"), balance(GIRO))

        // The customer confirms it on the enrolled device, as the transfer flow's poller asks.
        val poller = signedInKoin(bank.server).get<PaymentPoller>()
        // Passing the created payment through the poller's transformer yields its final state,
        // which must be BOOKED.
        assertEquals(PaymentStatus.BOOKED, Single.just(payment).compose(poller.pollTransformer).blockingGet().status)
        // 100.00 has moved: 2500.00 − 100.00 = 2400.00 on giro, and savings goes from 800.00 to
        // 900.00.
        assertEquals(BigDecimal("2400.00"), balance(GIRO))
        assertEquals(BigDecimal("900.00"), balance(SAVINGS))
    }

    @Test
    fun aTransferAboveTheTransferLimitIsRefused() {
        // 1500.00 lies above the giro account's transfer limit. Creating the transfer errors and
        // blockingGet rethrows the error, and any exception type passes.
        assertThrows(Exception::class.java) { transfer("1500.00", "Erika Mustermann", payeeCheck = false).blockingGet() }

        // A refused transfer leaves the balance untouched.
        assertEquals(BigDecimal("2500.00"), balance(GIRO))
    }

    @Test
    fun aPayeeCheckWaitsForTheCustomersDecision() {
        // The creditor name differs slightly from the holder's name at the savings IBAN.
        val payment = transfer("50.00", "Erika Muster", payeeCheck = true).blockingGet()

        // With the payee check on, the payment stops at VOP_REQUIRED before any second factor.
        assertEquals(PaymentStatus.VOP_REQUIRED, payment.status)
        assertEquals(VerificationOfPayeeResult.CLOSE_MATCH, payment.verificationOfPayee?.result)
        assertEquals("Erika Mustermann", payment.verificationOfPayee?.correctCreditorName)
        assertEquals(BigDecimal("2500.00"), balance(GIRO))

        // Accepting the close match moves the payment on, and the response carries its new status.
        val decided = transfers.patchVerificationOfPayeeAcceptance(
            payment.id,
            VerificationOfPayeeCustomerDecision.CLOSE_MATCH_ACCEPTED,
        ).blockingGet()

        // The accepted transfer still waits for the customer's second factor.
        assertEquals(PaymentStatus.MFA_REQUIRED, decided.status)
        // Still no debit: money moves only after the second factor.
        assertEquals(BigDecimal("2500.00"), balance(GIRO))
    }

    @Test
    fun thePayeeCheckFindsNoMatchForAnotherNameCantCheckAnotherBanksAccountAndADeclinedTransferIsDropped() {
        // A name unlike the holder's yields NO_MATCH with no suggested name, compared here as a
        // whole VerificationOfPayee value.
        val other = transfer("50.00", "Hans Meier", payeeCheck = true).blockingGet()
        assertEquals(VerificationOfPayee(VerificationOfPayeeResult.NO_MATCH, null), other.verificationOfPayee)
        // An IBAN outside the server's accounts cannot be checked.
        val elsewhere = transfer("50.00", "Hans Meier", payeeCheck = true, iban = "DE89370400440532013000").blockingGet()
        assertEquals(VerificationOfPayeeResult.VERIFICATION_NOT_POSSIBLE, elsewhere.verificationOfPayee?.result)

        // Declining a no-match ends the payment as VOP_DECLINED, and the read below shows that the
        // server kept that status.
        val declined = transfers.patchVerificationOfPayeeAcceptance(other.id, VerificationOfPayeeCustomerDecision.NO_MATCH_DECLINED).blockingGet()
        assertEquals(PaymentStatus.VOP_DECLINED, declined.status)
        assertEquals(PaymentStatus.VOP_DECLINED, transfers.getCreditTransfer(other.id).blockingGet().status)
        // Neither the declined transfer nor the unchecked one debits anything.
        assertEquals(BigDecimal("2500.00"), balance(GIRO))
    }

    @Test
    fun aDatedInstantTransferWithThePayeeCheckBecomesAnOrderOnceTheSecondFactorConfirmsIt() {
        // A scheduled instant transfer two days ahead, with the payee check on and the holder's
        // exact name.
        val order = transfers.createScheduledCreditTransfer(
            description = "Sparen",
            customerReference = null,
            amount = Amount(BigDecimal("50.00"), CurrencyCode("EUR")),
            creditor = Creditor("Erika Mustermann", CreditorAccount(Iban(SAVINGS_IBAN), null)),
            debtor = Debtor(DebtorAccount(Iban(GIRO_IBAN), Id(GIRO))),
            isInstantCreditTransfer = true,
            isVerificationOfPayeeEnabled = true,
            executionOn = ZonedDateTime.now().plusDays(2),
        ).blockingGet()
        assertEquals(PaymentStatus.VOP_REQUIRED, order.status)
        // The exact name yields MATCH, yet the order still waits at VOP_REQUIRED.
        assertEquals(VerificationOfPayeeResult.MATCH, order.verificationOfPayee?.result)
        // The order is not listed among the giro account's scheduled transfers before the second
        // factor confirms it.
        assertTrue(transfers.getScheduledCreditTransfers(Id(GIRO)).blockingGet().isEmpty())

        // The flow reads the order under the single transfers' path while it polls.
        val decided = transfers.patchVerificationOfPayeeAcceptance(order.id, VerificationOfPayeeCustomerDecision.MATCH_ACCEPTED).blockingGet()
        val poller = signedInKoin(bank.server).get<PaymentPoller>()
        // The poller gets the created order carrying the mfaId that came back with the decision. A
        // confirmed dated transfer ends as ACCEPTED, not BOOKED.
        assertEquals(PaymentStatus.ACCEPTED, Single.just(order.copy(mfaId = decided.mfaId)).compose(poller.pollTransformer).blockingGet().status)
        // Once confirmed, the order is the giro account's only scheduled transfer, listed under
        // its own id.
        assertEquals(listOf(order.id), transfers.getScheduledCreditTransfers(Id(GIRO)).blockingGet().map { it.id })
    }

    /**
     * Ids and IBANs of the server's giro and savings accounts. The giro account is the debtor in
     * every test.
     */
    private companion object {
        const val GIRO = "acc-giro-1"
        const val SAVINGS = "acc-savings-1"
        const val GIRO_IBAN = "DE02120300000000202051"
        const val SAVINGS_IBAN = "DE12500105170648489890"
    }
}
