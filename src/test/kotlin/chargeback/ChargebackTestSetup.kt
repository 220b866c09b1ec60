package chargeback

import chargeback2.ChargebackApiConfig
import chargeback2.ChargebackApiFactory
import chargeback2.ChargebackServiceProvider
import com.google.gson.JsonObject
import com.solvevia.banking.api.core.model.common.Amount
import com.solvevia.banking.api.core.model.common.CurrencyCode
import com.solvevia.banking.api.core.model.common.Iban
import com.solvevia.banking.api.core.model.common.Id
import com.solvevia.banking.chargeback.presentation.common.arguments.ChargebackTransactionData
import com.solvevia.banking.chargeback.presentation.waiting.ChargebackWaitingViewModel
import com.solvevia.banking.chargeback.presentation.waiting.ChargebackWaitingViewModel.WaitingState
import evidence.items.FileMetadata
import java.io.File
import java.math.BigDecimal
import org.threeten.bp.LocalDate
import stubs.server.BankServer
import stubs.server.testHttpServices

/* What the dispute tests share: the stand-in's chargeback service, a card payment of its data, an
 * attached file and the wait for the claim that the waiting screen sends. */

fun euro(value: String) = Amount(BigDecimal(value), CurrencyCode.EUR)

fun chargebackApi(port: Int): ChargebackServiceProvider =
    ChargebackApiFactory.createChargebackApi(ChargebackApiConfig("http://localhost:$port/cards/chargebacks/"), testHttpServices())

/** A debit card payment of 49.90 EUR to an online shop, as the stand-in's data holds it. */
fun cardPayment(id: String, authorized: String, booked: String) = ChargebackTransactionData.ForDebitCard(
    userId = Id("user-1"),
    cardId = Id("card-debit-1"),
    accountId = null,
    iban = Iban("DE02120300000000202051"),
    transactionAuthorizationDate = LocalDate.parse(authorized),
    transactionBookedAmount = euro("-49.90"),
    transactionMerchantAmount = euro("-49.90"),
    transactionBookingDate = LocalDate.parse(booked),
    transactionDescription = "Online shop",
    isCashTransaction = false,
    amount = euro("-49.90"),
    description = "Online shop",
    transactionEndToEndId = Id(id),
    transactionId = Id(id),
)

fun attachedPdf(name: String): FileMetadata {
    val file = File.createTempFile(name, ".pdf").apply { writeText("%PDF $name") }
    return FileMetadata(file.length(), "$name.pdf", "1 KB", file)
}

/** Waits for the claim's answer, which arrives on the HTTP client's thread. */
internal fun ChargebackWaitingViewModel.awaitAnswer(): WaitingState {
    val end = System.currentTimeMillis() + 10_000
    while (state.value == WaitingState.InitialState && System.currentTimeMillis() < end) Thread.sleep(20)
    return state.value
}

/** The one claim the stand-in server holds. */
fun BankServer.singleClaim(): JsonObject =
    store.getAsJsonObject("chargebacks").entrySet().single().value.asJsonObject
