package app.accounts

import account.details.AccountDetailsItem
import account.details.AccountDetailsModel
import app.account.AccountApi.AccountApiFactory
import app.account.AccountApiConfig
import app.accountdetails.AccountDetailsItemsMapper
import app.coreapi.CoreApiConfig
import app.coreapi.CoreApiFactory
import app.coreapi.TokenExpiredHandler
import app.text3.Text
import com.solvevia.banking.api.core.model.common.Amount
import com.solvevia.banking.api.core.model.common.CurrencyCode
import com.solvevia.banking.api.core.model.common.Id
import com.solvevia.banking.base.model.ProductDetailsAction
import java.math.BigDecimal
import javax.net.ssl.SSLPeerUnverifiedException
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import resources.ResourceIds
import session.TokenManagerImpl
import stubs.server.BankServer

/** The account details rows, built from an account the stand-in server hands out. */
@RunWith(RobolectricTestRunner::class)
class AccountDetailsRowsTest {

    private val server = BankServer(PORT).start()
    private val http = CoreApiFactory.create(
        CoreApiConfig("http://localhost:$PORT/", "Basic YmFua2luZy1hcHA6", null, "de-DE"),
        TokenManagerImpl(),
        object : TokenExpiredHandler {
            override fun onTokenExpired() = Unit
            override fun onSslPeerUnverified(e: SSLPeerUnverifiedException) = Unit
        },
    ).httpServices
    private val accounts = AccountApiFactory.create(AccountApiConfig("http://localhost:$PORT/accounts/"), http).accountService
    private val mapper = AccountDetailsItemsMapper()

    @After
    fun tearDown() {
        stopKoin()
        server.stop()
    }

    private fun List<AccountDetailsItem>.row(title: Int) =
        filterIsInstance<AccountDetailsItem.DetailsItem>().firstOrNull { it.titleResource == title }

    @Test
    fun nameRowFallsBackToTheProductAndIbanIsCopiedWithoutSpaces() {
        val account = accounts.getAccount(Id("acc-giro-1")).blockingGet()
        val rows = mapper.buildAccountDetailsItems(AccountDetailsModel(account = account))

        val name = rows.row(ResourceIds.accountNameTitle)!!
        assertEquals(Text.Value(account.product.displayName.orEmpty()), name.value)
        assertEquals(ProductDetailsAction.CustomName(""), name.action)
        val iban = rows.row(ResourceIds.ibanTitle)!!
        assertEquals(Text.Value("DE02120300000000202051"), iban.textToCopy)
    }

    @Test
    fun customNameWinsAndTransferLimitRowOnlyWithALimit() {
        val account = accounts.getAccount(Id("acc-giro-1")).blockingGet()
        val withoutLimit = mapper.buildAccountDetailsItems(AccountDetailsModel(account = account, customName = "Haushalt"))
        assertEquals(Text.Value("Haushalt"), withoutLimit.row(ResourceIds.accountNameTitle)!!.value)
        assertNull(withoutLimit.row(ResourceIds.transferLimitTitle))

        val limit = Amount(BigDecimal("2000.00"), CurrencyCode.EUR)
        val withLimit = mapper.buildAccountDetailsItems(AccountDetailsModel(account = account, transferLimit = limit))
        assertEquals(ProductDetailsAction.ChangeTransferLimit(account, limit), withLimit.row(ResourceIds.transferLimitTitle)!!.action)
    }

    @Test
    fun noAccountNoRows() {
        assertTrue(mapper.buildAccountDetailsItems(AccountDetailsModel()).isEmpty())
    }

    private companion object {
        const val PORT = 18741
    }
}
