package chargeback

import android.app.Application
import app.chargeback.ChargebackUseCase
import app.chargeback.CorrelatedTransactionSource
import app.chargeback2.ChargebackGateway
import chargeback.support.toChargebackTransaction
import chargeback2.ChargebackApiConfig
import chargeback2.ChargebackApiFactory
import com.solvevia.banking.api.chargeback.data.CorrelatedTransactionReason
import com.solvevia.banking.api.chargeback.data.CorrelatedTransactionRequestData
import com.solvevia.banking.api.chargeback.data.DebitCardChargeback
import com.solvevia.banking.api.chargeback.internal.model.Evidence
import com.solvevia.banking.api.chargeback.model.CorrelatedTransaction
import com.solvevia.banking.api.core.model.common.Amount
import com.solvevia.banking.api.core.model.common.CurrencyCode
import com.solvevia.banking.api.core.model.common.Iban
import com.solvevia.banking.api.core.model.common.Id
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.threeten.bp.LocalDate
import stubs.server.BankServer
import stubs.server.testHttpServices
import java.io.File
import java.math.BigDecimal

/**
 * The end of the dispute job: the claim built from the flow goes to the chargeback service with
 * its files, the server keeps it, and a disputed transaction can't be disputed again.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChargebackSubmissionTest {

    private val server = BankServer(PORT).start()

    private val httpServices = testHttpServices()

    /**
     * The base path is the one chargebackApi builds in the shared setup, here pointed at this
     * test's port.
     */
    private val gateway = ChargebackGateway(
        ChargebackApiFactory.createChargebackApi(ChargebackApiConfig("http://localhost:$PORT/cards/chargebacks/"), httpServices)
    )

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
    }

    /**
     * Asks the server which transactions may be disputed alongside the card payment tx-1001.
     * blockingGet waits on this thread, and each call reflects the claims already stored.
     */
    private fun correlated(): List<CorrelatedTransaction> =
        CorrelatedTransactionSource(gateway).fetchCorrelatedTransactions(
            CorrelatedTransactionRequestData(
                cardId = Id("card-debit-1"),
                endToEndId = Id("tx-1001"),
                reason = CorrelatedTransactionReason.UNAUTHORIZED_TRANSACTION,
                accountId = null,
                date = LocalDate.parse("2026-11-20"),
                limit = 100
            )
        ).blockingGet()

    /**
     * The claim always takes the first correlated transaction, so which transaction is disputed
     * depends on the server's order. The amount string becomes a EUR amount.
     */
    private fun otherReasons(amount: String, files: List<Evidence>) = DebitCardChargeback.OtherReasons(
        userId = Id("anon-7f3a"),
        cardId = Id("card-debit-1"),
        iban = Iban("DE02120300000000202051"),
        transactions = listOf(correlated().first().toChargebackTransaction(Amount(BigDecimal(amount), CurrencyCode.EUR))),
        reasonForClaim = "The goods never arrived",
        evidence = files
    )

    @Test
    fun aClaimWithItsFileIsTakenOnce() {
        // Before any claim, tx-1002 comes first and 100000000001005 second, so otherReasons builds
        // on tx-1002.
        assertEquals(listOf("tx-1002", "100000000001005"), correlated().map { it.endToEndId.value })
        val receipt = File.createTempFile("receipt", ".pdf").apply { writeText("%PDF receipt") }

        val requisition = ChargebackUseCase(gateway)
            .requestChargeback(otherReasons("20.00", listOf(Evidence("receipt.pdf", receipt))))
            .blockingGet()

        // caseId comes from the server's answer and keys the stored claim inside the chargebacks
        // object. The !! fails the test if the answer has no caseId.
        val claim = server.store.getAsJsonObject("chargebacks").getAsJsonObject(requisition.caseId!!.value)
        assertEquals("otherReasons", claim.get("type").asString)
        // The stored name is the one given to Evidence, receipt.pdf, not the temp file's generated
        // name.
        assertEquals("receipt.pdf", claim.getAsJsonArray("files").single().asString)
        // The disputed transaction is no longer offered for a claim.
        assertEquals(listOf("100000000001005"), correlated().map { it.endToEndId.value })
    }

    /**
     * Any exception passes the test, because blockingGet rethrows the error of the refused
     * request.
     */
    @Test(expected = Exception::class)
    fun moreThanTheBookedAmountIsRefused() {
        ChargebackUseCase(gateway).requestChargeback(otherReasons("60.00", emptyList())).blockingGet()
    }

    private companion object {
        const val PORT = 18941
    }
}
