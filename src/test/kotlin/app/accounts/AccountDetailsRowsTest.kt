/*
 * Checks the account details rows for accounts served by a StandInSession. Some tests go through
 * AccountDetailsViewModel, which loads asynchronously and is polled with awaitUntil. Others call
 * AccountDetailsItemsMapper directly with a hand-built AccountDetailsModel. The row helper looks
 * rows up by title resource, so no assertion depends on row order.
 */
package app.accounts

import account.details.AccountDetailsItem
import account.details.AccountDetailsModel
import accountdetails2.AccountDetailsViewModel
import app.account.AccountServiceProvider
import app.account.api.AccountFetcher
import app.account.api.TransferLimitService
import app.accountdetails.AccountDetailsItemsMapper
import app.text3.Text
import com.solvevia.banking.api.core.model.common.Amount
import com.solvevia.banking.api.core.model.common.CurrencyCode
import com.solvevia.banking.api.core.model.common.Id
import com.solvevia.banking.base.model.ProductDetailsAction
import java.math.BigDecimal
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import resources.ResourceIds
import orders.awaitUntil
import stubs.server.trampolineSchedulers

/** The account details screen's view model and its rows, built from an account the stand-in server hands out. */
@RunWith(RobolectricTestRunner::class)
class AccountDetailsRowsTest {

    /**
     * JUnit makes a new instance for each test, so every test gets its own session, which tearDown
     * stops.
     */
    private val session = StandInSession()
    private val accounts = session.accounts
    private val mapper = AccountDetailsItemsMapper()

    @After
    fun tearDown() = session.stop()

    /**
     * Returns the first DetailsItem with that title, or null; other item kinds are skipped. Tests
     * that expect a row use !!, so a missing row fails there.
     */
    private fun List<AccountDetailsItem>.row(title: Int) =
        filterIsInstance<AccountDetailsItem.DetailsItem>().firstOrNull { it.titleResource == title }

    @Test
    fun theDetailsScreenShowsTheAccountUnderItsConfiguredName() {
        val services = session.koin.get<AccountServiceProvider>()
        // Built by hand with trampolineSchedulers, so the Rx work runs on the calling thread. Each
        // session.scope.get() is resolved from the session scope by the type of its parameter.
        val details = AccountDetailsViewModel(
            Id("acc-giro-1"),
            null,
            session.scope.get(),
            session.scope.get(),
            GetTransferLimitUseCase(TransferLimitService(services)),
            GetAccountUseCase(AccountFetcher(services)),
            mapper,
            trampolineSchedulers,
        )
        awaitUntil { details.state.value.viewItems.isNotEmpty() }
        // The user named the account "Alltag" in the product configuration.
        assertEquals(Text.Value("Alltag"), details.state.value.viewItems.row(ResourceIds.accountNameTitle)!!.value)
        // Once rows have arrived, the loading flag must already be cleared.
        assertFalse(details.state.value.contentLoading)
    }

    @Test
    fun theSavingsAccountFromTheAccountsModuleShowsItsInterestRateAndItsReferenceAccount() {
        // Here Koin builds the view model from the scope id, the account id and null.
        val details = session.koin.get<AccountDetailsViewModel> { parametersOf(session.scope.id, Id("acc-savings-1"), null) }

        // A PG_TAGESGELD account shows its interest rate and the giro it belongs to, by its name and IBAN.
        val giro = Text.Concat(listOf(Text.Value("Alltag"), Text.Value("\n"), Text.Value("DE02 1203 0000 0000 2020 51")))
        // The wait is on the exact value of the reference row, not just a non-empty list, so the
        // interest-rate check runs only after that row exists.
        awaitUntil { details.state.value.viewItems.row(ResourceIds.referenceAccountTitle)?.value == giro }
        assertNotNull(details.state.value.viewItems.row(ResourceIds.interestRateTitle))
    }

    @Test
    fun nameRowFallsBackToTheProductAndIbanIsCopiedWithoutSpaces() {
        val account = accounts.getAccount(Id("acc-giro-1")).blockingGet()
        val rows = mapper.buildAccountDetailsItems(AccountDetailsModel(account = account))

        val name = rows.row(ResourceIds.accountNameTitle)!!
        // With no customName, the row shows the product display name, or an empty string when that
        // is null. Its action starts custom naming from an empty name.
        assertEquals(Text.Value(account.product.displayName.orEmpty()), name.value)
        assertEquals(ProductDetailsAction.CustomName(""), name.action)
        val iban = rows.row(ResourceIds.ibanTitle)!!
        // The copy text drops the grouping spaces, so "DE02 1203 0000 0000 2020 51" is copied as
        // "DE02120300000000202051".
        assertEquals(Text.Value("DE02120300000000202051"), iban.textToCopy)
    }

    @Test
    fun customNameWinsAndTransferLimitRowOnlyWithALimit() {
        val account = accounts.getAccount(Id("acc-giro-1")).blockingGet()
        // customName overrides the product name. With no transferLimit in the model, no limit row
        // is built.
        val withoutLimit = mapper.buildAccountDetailsItems(AccountDetailsModel(account = account, customName = "Haushalt"))
        assertEquals(Text.Value("Haushalt"), withoutLimit.row(ResourceIds.accountNameTitle)!!.value)
        assertNull(withoutLimit.row(ResourceIds.transferLimitTitle))

        val limit = Amount(BigDecimal("2000.00"), CurrencyCode.EUR)
        // With a limit set, the row's action carries both the account and that exact limit.
        val withLimit = mapper.buildAccountDetailsItems(AccountDetailsModel(account = account, transferLimit = limit))
        assertEquals(ProductDetailsAction.ChangeTransferLimit(account, limit), withLimit.row(ResourceIds.transferLimitTitle)!!.action)
    }

    @Test
    fun noAccountNoRows() {
        // A model with no account yields an empty list rather than rows with blank values.
        assertTrue(mapper.buildAccountDetailsItems(AccountDetailsModel()).isEmpty())
    }

}
