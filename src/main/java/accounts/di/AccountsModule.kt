/*
 * Declares the accounts feature's Koin dependency graph. Services, fetchers and use cases that
 * belong to a signed-in user are `scoped` inside the scope qualified as "USER_SESSION", so each
 * instance lives as long as that scope and is shared by everything resolved from it. Stateless
 * mappers and helpers are `factory`, which builds a new instance on every request, and one
 * `single` is shared app-wide. View models mostly receive a scope id among their parameters and
 * pull session objects with `getScope(scopeId).get()`, while app-wide objects come from plain
 * `get()`. A scope with that id must have been created before such a view model is requested,
 * because `getScope` does not create it.
 */
package accounts.di

import accounts.screens.revoke.RevokeTransactionViewModel
import app.account.api.RevokeTransactionService
import app.accounts.RevokeTransactionUseCase
import app.accounts.ConfigurationUseCase
import app.di5.RevokeTransactionUseCaseDefinition
import app.di5.ViewModelFactoryE
import app.accounts.TransactionPdfExporter
import app.di5.ViewModelFactoryC
import app.di5.ViewModelFactoryD
import banking.pdf.TransactionPdfCreatorViewModel
import banking.pdf.TransactionPdfViewModel
import statements.pdf.render.StatementPdfGenerator
import statements.pdf.render.TransactionInfoPdfGenerator
import org.koin.android.ext.koin.androidContext
import lanvemex.SeizuresViewModel
import app.accountdetails.AccountDetailsItemsMapper
import accountdetails2.AccountDetailsViewModel
import app.account.api.AccountFetcher
import app.account.api.IbanDocumentLookup
import app.account.api.SeizuresInformationFetcher
import app.di5.SeizuresInformationFetcherDefinition
import app.di5.ScopedAdapterFactory
import app.account.api.TransferLimitService
import app.accounts.AuthenticatedLimitChangeUseCase
import app.accounts.ChangeInstantPaymentLimitUseCase
import app.accounts.FetchLimitChangeRequestUseCase
import app.accounts.GetAccountUseCase
import app.accounts.GetInstantPaymentLimitUseCase
import app.accounts.GetProductBalanceUseCase
import app.accounts.balancedetails.BalanceDetailsViewModel
import app.di5.ScopedAdapterProvider
import app.di5.FactoryNoDepsProvider
import app.di5.FactoryAdapterProvider
import app.di5.ViewModelFactoryB
import app.banking.cache.ChargebackEligibilityFetcher
import app.product.ChargebackDetailsService
import app.transaction.details.TransactionDetailsViewModel
import app.di5.ProviderServiceFactory
import app.di5.ScopedFourDepsProvider
import app.codes.TransactionListMapper
import app.products2.ProductTypesResolver
import app.refresh.ScreenRefreshManager
import app.accounts.GetSeizuresUseCase
import app.accounts.GetTransferLimitUseCase
import app.accounts.InstantPaymentLimitUseCase
import app.accounts.TransactionsPagingUseCase
import app.accounts.TransferLimitUseCase
import app.accounts.overview.AccountsOverviewViewModel
import product.overview.ProductOverviewViewModel
import app.accounts.transferlimit.AccountTransferLimitChangeViewModel
import app.banking.cache.PagedTransactionFetcher
import app.banking.cache.UserProductTypesRepository
import accounts.product.transactions.CardTransactionsViewModel
import accounts.product.transactions.ProductTransactionViewModel
import app.solleren.CashInShopViewModel
import app.di5.TotalBalanceHelperDefinition
import com.solvevia.banking.accounts.domain.TotalBalanceHelper
import privolor.InstantPaymentLimitViewModel
import loan.details.LoanAccountDetailsViewModel
import loan.details2.LoanDetailsItems
import app.seizure.SeizureInfoMapper
import renlefen.RequestStatementOfChargesViewModel
import app.tracking9.AccountsTracker
import app.ui.renamegroup.RenameGroupViewModel
import com.solvevia.banking.accounts.domain.paging.AccountTransactionsPagingSourceFactory
import com.solvevia.banking.accounts.screens.product.datefilter.DateFilterViewModel
import com.solvevia.banking.api.account.model.Account
import com.solvevia.banking.api.account.model.InstantPaymentLimit
import com.solvevia.banking.api.account.model.SeizureProtectionAccount
import com.solvevia.banking.api.account.model.SeizuresInformation
import com.solvevia.banking.api.core.model.common.Amount
import com.solvevia.banking.api.core.model.common.Iban
import com.solvevia.banking.api.core.model.common.Id
import com.solvevia.banking.api.core.model.common.Identifier
import com.solvevia.banking.api.loans.model.LoanDetails
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Koin only registers these lambdas when the module is loaded; each one runs when its type is
 * first requested, so a missing binding shows up only at that moment.
 */
internal val accountsModule = module {
    // Definitions that live as long as the user session scope
    scope(named("USER_SESSION")) {
        // The definition object is called like a function with the current scope and the caller's
        // parameters. The cast makes the binding register under `SeizuresInformationFetcher`
        // rather than under the factory's own return type.
        scoped<SeizuresInformationFetcher> { SeizuresInformationFetcherDefinition()(this, it) as SeizuresInformationFetcher }
        // Inside a scope, `get()` looks in this scope and then in the root. This lets the use case
        // receive the session's fetcher declared just above.
        scoped { GetSeizuresUseCase(get()) }
        scoped<TransferLimitService> { ScopedAdapterFactory()(this, it) as TransferLimitService }
        scoped { GetTransferLimitUseCase(get()) }
        // Each `get()` takes its type from the constructor parameter in that position, so the
        // three arguments may be different types. Reordering them only works if the types still
        // match.
        scoped { TransferLimitUseCase(get(), get(), get()) }
        scoped { AuthenticatedLimitChangeUseCase(get(), get(), get()) }
        scoped { GetInstantPaymentLimitUseCase(get()) }
        scoped { ChangeInstantPaymentLimitUseCase(get(), get(), get()) }
        scoped { FetchLimitChangeRequestUseCase(get(), get(), get()) }
        scoped { InstantPaymentLimitUseCase(get(), get(), get()) }
        // The accounts overview reads and reorders the product groups through it.
        scoped { ConfigurationUseCase(get()) }
        scoped { AccountFetcher(get()) }
        scoped { GetAccountUseCase(get()) }
        scoped { IbanDocumentLookup(get()) }
        scoped { UserProductTypesRepository(get(), get()) }
        scoped { PagedTransactionFetcher(get()) }
        scoped { AccountTransactionsPagingSourceFactory(get(), get(), get()) }
        scoped { TransactionsPagingUseCase(get(), get()) }
        // Here a reusable provider object acts as the definition lambda. Its generic type argument
        // fixes the type that `get()` callers will find.
        scoped<GetProductBalanceUseCase>(definition = ScopedAdapterProvider())
        scoped<ProductTypesResolver>(definition = ScopedFourDepsProvider())
        scoped<ChargebackEligibilityFetcher>(definition = FactoryAdapterProvider())
        scoped { ChargebackDetailsService(get(), get(), get(), get()) }
    }

    // As a `factory`, every injection point gets its own tracker instance.
    factory { AccountsTracker(get()) }
    factory<TransactionListMapper>(definition = FactoryNoDepsProvider())
    // One for the app: it holds the refresh locks of the accounts overview and the transactions.
    single<ScreenRefreshManager> { ProviderServiceFactory()(this, it) as ScreenRefreshManager }
    factory { SeizureInfoMapper() }
    factory { AccountDetailsItemsMapper() }
    factory { LoanDetailsItems() }
    factory<TotalBalanceHelper> { TotalBalanceHelperDefinition()(this, it) as TotalBalanceHelper }
    // Arguments follow the constructor's parameter order. Types declared in the session scope must
    // be fetched through `getScope(scopeId)`, because a plain `get()` resolves against the root,
    // which cannot see scoped definitions. Switching an argument between the two styles therefore
    // changes whether it resolves at all.
    viewModel { (scopeId: String) ->
        AccountsOverviewViewModel(
            get(),
            get(),
            get(),
            getScope(scopeId).get(),
            getScope(scopeId).get(),
            getScope(scopeId).get(),
            getScope(scopeId).get(),
            getScope(scopeId).get(),
            get(),
            get(),
            getScope(scopeId).get(),
            getScope(scopeId).get(),
            getScope(scopeId).get(),
            get(),
            getScope(scopeId).get(),
            get(),
            get(),
        )
    }
    // The total balance settings of the overview's products.
    viewModel { (scopeId: String) ->
        ProductOverviewViewModel(get(), getScope(scopeId).get(), getScope(scopeId).get(), get(), get())
    }
    // The destructured parameters are positional. The caller must pass the scope id first and the
    // account identifier second in `parametersOf`, or the casts fail when the view model is built.
    viewModel { (scopeId: String, accountId: Identifier) ->
        CashInShopViewModel(
            accountId,
            get(),
            get(),
            getScope(scopeId).get(),
        )
    }
    // The third parameter may be null. It is handed to the view model unchanged next to the id.
    viewModel { (scopeId: String, accountId: Identifier, account: SeizureProtectionAccount?) ->
        AccountDetailsViewModel(
            accountId,
            account,
            getScope(scopeId).get(),
            getScope(scopeId).get(),
            getScope(scopeId).get(),
            getScope(scopeId).get(),
            get(),
            get(),
        )
    }
    // Only the first dependency here comes from the session scope; the other two resolve from the
    // root.
    viewModel { (scopeId: String, seizures: SeizuresInformation) ->
        SeizuresViewModel(
            seizures,
            getScope(scopeId).get(),
            get(),
            get(),
        )
    }
    // The account, current limit and single-transaction amount come from the caller. The three
    // session lookups are resolved by their constructor parameter types.
    viewModel { (scopeId: String, account: Account, limit: InstantPaymentLimit, singleTransactionLimit: Amount) ->
        InstantPaymentLimitViewModel(
            account,
            limit,
            singleTransactionLimit,
            getScope(scopeId).get(),
            getScope(scopeId).get(),
            getScope(scopeId).get(),
            get(),
            get(),
        )
    }
    // `configuredLimit` is passed through as given, so the caller decides which amount the change
    // screen starts from.
    viewModel { (scopeId: String, account: Account, configuredLimit: Amount) ->
        AccountTransferLimitChangeViewModel(
            account,
            configuredLimit,
            getScope(scopeId).get(),
            getScope(scopeId).get(),
            getScope(scopeId).get(),
            get(),
            get(),
        )
    }
    // There is no scope id and no injected dependency, only two nullable epoch-style longs. With
    // both null, the view model starts without a preset range.
    viewModel { (startDate: Long?, endDate: Long?) ->
        DateFilterViewModel(
            startDate,
            endDate,
        )
    }
    // `page` is a plain string forwarded as-is next to the IBAN.
    viewModel { (scopeId: String, iban: Iban, page: String) ->
        RequestStatementOfChargesViewModel(
            iban,
            page,
            getScope(scopeId).get(),
            getScope(scopeId).get(),
            get(),
        )
    }
    // Two identifiers and the account status as a JSON string come from the navigation arguments.
    // Decoding that string is left to the view model.
    viewModel { (scopeId: String, accountId: Identifier, accountStatusJson: String, productAccountId: Identifier) ->
        ProductTransactionViewModel(
            accountId,
            accountStatusJson,
            productAccountId,
            getScope(scopeId).get(),
            getScope(scopeId).get(),
            getScope(scopeId).get(),
            getScope(scopeId).get(),
            get(),
            getScope(scopeId).get(),
            get(),
        )
    }
    // `userSessionId` plays the same role as `scopeId` elsewhere. The caller still has to pass the
    // session scope's id first.
    viewModel { (userSessionId: String, accountId: Identifier, accountStatusJson: String) ->
        CardTransactionsViewModel(
            accountId,
            accountStatusJson,
            getScope(userSessionId).get(),
            getScope(userSessionId).get(),
            getScope(userSessionId).get(),
            get(),
            getScope(userSessionId).get(),
            get(),
            get(),
            get(),
        )
    }
    // The loan comes from the caller. Three of the dependencies are session-scoped and two come
    // from the root.
    viewModel { (userSessionId: String, loan: LoanDetails) ->
        LoanAccountDetailsViewModel(
            loan,
            get(),
            getScope(userSessionId).get(),
            getScope(userSessionId).get(),
            getScope(userSessionId).get(),
            get(),
        )
    }
    // The balance details screen hands over the session's balance use case and then the product id.
    viewModel { (getProductBalanceUseCase: GetProductBalanceUseCase, productId: Id) ->
        BalanceDetailsViewModel(
            productId,
            getProductBalanceUseCase,
            get(),
        )
    }
    // The transaction details screen asks for it without parameters; its details service lives in
    // the user session.
    viewModel<TransactionDetailsViewModel> { ViewModelFactoryB()(getScope("USER_SESSION"), it) as TransactionDetailsViewModel }
    // Revoking a transaction from its details: the revoke service, its use case with the second
    // factor, and the revoke screen's view model.
    factory { RevokeTransactionService(get()) }
    // The definition is invoked with the current scope, unlike the transaction details view model
    // above, which is handed the session scope looked up by its fixed id.
    factory { RevokeTransactionUseCaseDefinition()(this, it) as RevokeTransactionUseCase }
    // The view model factory gets the resolving scope and the caller's parameters, so what it can
    // inject depends on how the factory uses them.
    viewModel<RevokeTransactionViewModel> { ViewModelFactoryE()(this, it) as RevokeTransactionViewModel }
    // A transaction's PDF and the PDF of an account's or card's transactions; the transactions and
    // the customer's details for its header come from the user session.
    factory { StatementPdfGenerator(androidContext()) }
    // Both generators are built from the application context that Koin holds through
    // `androidContext()`. A new generator is created per request.
    factory { TransactionInfoPdfGenerator(androidContext()) }
    // The exporter fetches three dependencies from the scope whose id is literally "USER_SESSION".
    // That scope must therefore exist under exactly this id, not just under whatever id a screen
    // passes around.
    factory {
        // Arguments are positional by type. The first and last come from the root, the middle
        // three from the session scope.
        TransactionPdfExporter(
            get(),
            getScope("USER_SESSION").get(),
            getScope("USER_SESSION").get(),
            getScope("USER_SESSION").get(),
            get(),
        )
    }
    // This is invoked with the root scope and the caller's parameters, the same pattern as the PDF
    // view model below.
    viewModel<TransactionPdfCreatorViewModel> { ViewModelFactoryC()(this, it) as TransactionPdfCreatorViewModel }
    viewModel<TransactionPdfViewModel> { ViewModelFactoryD()(this, it) as TransactionPdfViewModel }
    // The only input is the account key string. No scope or injected dependency is involved, so
    // this can be requested without a session id.
    viewModel { (accountTransferAccountKey: String) ->
        RenameGroupViewModel(accountTransferAccountKey)
    }
}
