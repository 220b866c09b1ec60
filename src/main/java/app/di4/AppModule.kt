/*
 * Builds a Koin module that wires two session objects, one shared API client, a configuration
 * object per backend endpoint and a service provider built from each configuration, all driven by
 * one CardDetails value. The value read from details.currency serves as the common base URL, and
 * each endpoint config appends its own path segment to it; a few config fields come straight from
 * other CardDetails properties instead. Config types are registered as factories, so each lookup
 * builds a new object, while the client, its HttpServices and every provider are singles created
 * once per Koin context on first request. Each provider is built from its own config plus the
 * HttpServices taken from the single ServiceProvider, so all providers share that one HttpServices
 * instance.
 */
package app.di4

import app.account.AccountApiConfig
import app.account.AccountApi.AccountApiFactory
import app.account.AccountServiceProvider
import app.broker.BrokerApiConfig
import app.broker.BrokerApiFactory
import app.broker.BrokerServices
import app.card.api.CardApiConfig
import app.card.api.CardServices
import app.card.api.CardServicesModule
import app.dralavan.CardBenefitApiConfig
import app.dralavan.CardBenefitModule
import app.dralavan.CardBenefitServiceProvider
import app.melsanex.CashInShopApi
import app.melsanex.CashInShopApiConfig
import app.melsanex.CashInShopServiceProvider
import app.coreapi.CoreApiConfig
import app.coreapi.CoreApiFactory
import app.coreapi.HttpServices
import app.coreapi.ServiceProvider
import app.coreapi.TokenExpiredHandler
import app.coreapi.TokenManager
import app.renbetec.DigitalAgentApiConfig
import app.renbetec.DigitalAgentFactory
import app.renbetec.DigitalAgentProvider
import app.documentexchange.DocumentExchangeApi
import app.documentexchange.DocumentExchangeApiConfig
import app.documentexchange.DocumentExchangeProvider
import app.documents.DocumentStorageApiConfig
import app.documents.DocumentStorageModule
import app.documents.DocumentStorageProvider
import app.loans.LoansApi
import app.loans.LoansApiConfig
import app.loans.LoansApiFactory
import app.payment2.PaymentApiConfig
import app.payment2.PaymentApi.PaymentApiFactory
import app.payment2.PaymentServiceProvider
import app.selfservice.SelfServiceApiConfig
import app.selfservice.SelfServiceModule
import app.selfservice.SelfServiceProvider
import app.sepa.SepaCreditTransferApi
import app.sepa.SepaCreditTransferApiConfig
import app.sepa.SepaCreditTransferApiModule
import banking.card.details.CardDetails
import chargeback2.ChargebackApiConfig
import chargeback2.ChargebackApiFactory
import chargeback2.ChargebackServiceProvider
import compose.Keep2
import configurationapi.ConfigurationApi
import configurationapi.ConfigurationApiConfig
import configurationapi.ConfigurationApiProvider
import customer.CustomerApiConfig
import customer.CustomerServiceProvider
import customer.CustomerServices
import org.koin.core.module.Module
import org.koin.core.module.dsl.singleOf
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.module
import session.SessionManager
import session.SessionTimer
import belrivex.TermsConsentApiConfig
import belrivex.TermsConsentApi
import belrivex.TermsConsentProvider
import xpay.XPayApi
import xpay.XPayApiConfig
import xpay.XPayApiFactory

/**
 * Holds no state: each createModule call builds a new Module from the details it is given, so two
 * calls yield two independent modules with identical definitions.
 */
@Keep2
class AppModule {
    /**
     * Koin's module builder runs the lambda at once with the new Module as receiver, so every
     * definition is registered before this returns, but none of the definition lambdas runs until
     * something resolves its type.
     */
    fun createModule(appConfig: CardDetails): Module {
        return module { defineModule(appConfig, this) }
    }

    companion object {
        /**
         * Koin resolves dependencies by type when they are requested, so the order of these
         * registrations is not significant; what matters is that every type a lambda asks for is
         * registered in the same Koin context by the time it is first resolved. The lambdas
         * capture details itself, so any CardDetails property other than the base URL is read when
         * a factory runs, not when the module is defined.
         */
        private fun defineModule(
            details: CardDetails,
            module: Module,
        ) {
            // singleOf builds the instance through the constructor reference, resolving each
            // constructor argument from Koin by type, and keeps one instance per Koin context.
            module.singleOf(::SessionManager)
            module.singleOf(::SessionTimer)
            // Read once when the module is built and shared by all endpoint configs.
            val baseUrl = details.currency
            // Factory definition: a new CoreApiConfig is built on every lookup; within this module
            // only createApiClient asks for it.
            module.factory<CoreApiConfig> { createClientConfig(details, baseUrl, this, it) }
            // Single: built on first request and cached; TokenManager and TokenExpiredHandler must
            // be resolvable in the same context, otherwise Koin fails at that first request rather
            // than when the module loads.
            module.single<ServiceProvider> { createApiClient(this, it) }
            // Taken from the ServiceProvider, so resolving HttpServices first forces the client to
            // be created, and every provider below receives this one cached instance.
            module.single<HttpServices> { createSessionStore(this, it) }
            // Each endpoint config gets the same baseUrl snapshot; with a base of "X" this factory
            // yields "X/accounts/".
            module.factory<AccountApiConfig> { createAccountApi(baseUrl, this, it) }
            // Passes details as well, because one of the broker URLs does not derive from baseUrl.
            module.factory<BrokerApiConfig> { createBrokerService(baseUrl, details, this, it) }
            module.factory<CardApiConfig> { createCreditCardService(baseUrl, this, it) }
            // Passes details for the appVersion field, which is read from details.category each
            // time this factory runs.
            module.factory<CardBenefitApiConfig> { createCardBenefitService(baseUrl, details, this, it) }
            module.factory<ChargebackApiConfig> { createCardChargebacksService(baseUrl, this, it) }
            module.factory<ConfigurationApiConfig> { createConfigService(baseUrl, this, it) }
            module.factory<CustomerApiConfig> { createCustomersService(baseUrl, this, it) }
            // The only config here that takes no baseUrl: both of its fields come from details.
            module.factory<DigitalAgentApiConfig> { createDepositService(details, this, it) }
            module.factory<DocumentExchangeApiConfig> { createDocumentExchangeService(baseUrl, this, it) }
            module.factory<DocumentStorageApiConfig> { createDocumentStorageService(baseUrl, this, it) }
            module.factory<LoansApiConfig> { createLoansService(baseUrl, this, it) }
            // Yields the same "/accounts/" path as the AccountApiConfig factory above, so for a
            // base "X" both configs point at "X/accounts/".
            module.factory<PaymentApiConfig> { createAccountsService(baseUrl, this, it) }
            module.factory<SelfServiceApiConfig> { createSelfServiceService(baseUrl, this, it) }
            module.factory<SepaCreditTransferApiConfig> { createSepaTransferService(baseUrl, this, it) }
            module.factory<TermsConsentApiConfig> { createTermsConsentService(baseUrl, this, it) }
            module.factory<XPayApiConfig> { createXpayService(baseUrl, this, it) }
            module.factory<CashInShopApiConfig> { createCashInService(baseUrl, this, it) }
            // Provider singles: the first request builds a fresh config through its factory, pairs
            // it with the shared HttpServices and caches the result, so later requests never
            // rebuild the config or the provider.
            module.single<AccountServiceProvider> { createAccountsRepository(this, it) }
            module.single<BrokerServices> { createBrokerRepository(this, it) }
            module.single<CardServices> { createCreditCardRepository(this, it) }
            module.single<CardBenefitServiceProvider> { createCardBenefitRepository(this, it) }
            module.single<ChargebackServiceProvider> { createCardChargebacksRepository(this, it) }
            module.single<ConfigurationApiProvider> { createConfigRepository(this, it) }
            module.single<CustomerServiceProvider> { createCustomersRepository(this, it) }
            module.single<DigitalAgentProvider> { createDepositRepository(this, it) }
            module.single<DocumentExchangeProvider> { createDocumentExchangeRepository(this, it) }
            module.single<DocumentStorageProvider> { createDocumentStorageRepository(this, it) }
            module.single<LoansApi> { createLoansRepository(this, it) }
            module.single<PaymentServiceProvider> { createAccountsStore(this, it) }
            module.single<SelfServiceProvider> { createSelfServiceRepository(this, it) }
            module.single<SepaCreditTransferApi> { createSepaTransferRepository(this, it) }
            module.single<TermsConsentProvider> { createTermsConsentRepository(this, it) }
            module.single<XPayApi> { createXpayRepository(this, it) }
            module.single<CashInShopServiceProvider> { createCashInRepository(this, it) }
        }

        /**
         * Copies CardDetails properties into CoreApiConfig field by field; url is the snapshot
         * taken in defineModule, while the other four properties are read at the moment this runs.
         */
        private fun createClientConfig(
            details: CardDetails,
            url: String,
            scope: Scope,
            params: ParametersHolder,
        ): CoreApiConfig {
            return CoreApiConfig(
                baseUrl = url,
                authorization = details.limitInfo,
                userAgentHeader = details.token,
                preferredDisplayLanguages = details.holderName,
                sslPinningConfig = details.productType,
            )
        }

        private fun createAccountApi(
            url: String,
            scope: Scope,
            params: ParametersHolder,
        ): AccountApiConfig {
            // Plain string concatenation with no slash handling, here and in every builder below:
            // a base ending in "/" produces a doubled slash before the path segment.
            return AccountApiConfig(url + "/accounts/")
        }

        /**
         * The first three URLs share the base, but baseUrlBrokerCustomer is taken whole from
         * details.issuer, so it need not start with url at all.
         */
        private fun createBrokerService(
            url: String,
            details: CardDetails,
            scope: Scope,
            params: ParametersHolder,
        ): BrokerApiConfig {
            return BrokerApiConfig(
                baseUrlBroker = url + "/broker/",
                baseUrlMarketData = url + "/marketdata/",
                baseUrlOrderBook = url + "/orderbook/",
                baseUrlBrokerCustomer = details.issuer,
            )
        }

        private fun createCreditCardService(
            url: String,
            scope: Scope,
            params: ParametersHolder,
        ): CardApiConfig {
            // Four separate card endpoints under one base; with a base of "X" the 3D Secure URL
            // becomes "X/3d-secure/".
            return CardApiConfig(
                cardApiUrl = url + "/credit-card/",
                cardTransactionsApiUrl = url + "/card-transactions/",
                secure3dUrl = url + "/3d-secure/",
                creditCardBalanceTransferUrl = url + "/card-transfer/",
            )
        }

        /**
         * appVersion comes from details.category, the same property that feeds
         * DigitalAgentApiConfig.appVersion, so both clients report one value.
         */
        private fun createCardBenefitService(
            url: String,
            details: CardDetails,
            scope: Scope,
            params: ParametersHolder,
        ): CardBenefitApiConfig {
            return CardBenefitApiConfig(
                baseUrl = url + "/card-benefit/",
                appVersion = details.category,
            )
        }

        private fun createCardChargebacksService(
            url: String,
            scope: Scope,
            params: ParametersHolder,
        ): ChargebackApiConfig {
            // Uses a two-level path, so for a base "X" the result is "X/cards/chargebacks/".
            return ChargebackApiConfig(
                url + "/cards/chargebacks/",
            )
        }

        private fun createConfigService(
            url: String,
            scope: Scope,
            params: ParametersHolder,
        ): ConfigurationApiConfig {
            return ConfigurationApiConfig(
                url + "/config/",
            )
        }

        private fun createCustomersService(
            url: String,
            scope: Scope,
            params: ParametersHolder,
        ): CustomerApiConfig {
            return CustomerApiConfig(
                url + "/customers/",
            )
        }

        /**
         * The base URL comes from details.updatedAt instead of the shared url, so this endpoint
         * can differ from every other config's base.
         */
        private fun createDepositService(
            details: CardDetails,
            scope: Scope,
            params: ParametersHolder,
        ): DigitalAgentApiConfig {
            return DigitalAgentApiConfig(
                baseUrl = details.updatedAt,
                appVersion = details.category,
            )
        }

        private fun createDocumentExchangeService(
            url: String,
            scope: Scope,
            params: ParametersHolder,
        ): DocumentExchangeApiConfig {
            // For a base "X" the result is "X/documentexchange/".
            return DocumentExchangeApiConfig(
                baseUrl = url + "/documentexchange/",
            )
        }

        private fun createDocumentStorageService(
            url: String,
            scope: Scope,
            params: ParametersHolder,
        ): DocumentStorageApiConfig {
            // Passed under the field name documentStorageApiUrl rather than baseUrl; the value
            // still follows the base-plus-segment rule.
            return DocumentStorageApiConfig(
                documentStorageApiUrl = url + "/documentstorage/",
            )
        }

        private fun createLoansService(
            url: String,
            scope: Scope,
            params: ParametersHolder,
        ): LoansApiConfig {
            return LoansApiConfig(
                baseUrl = url + "/loans/",
            )
        }

        private fun createAccountsService(
            url: String,
            scope: Scope,
            params: ParametersHolder,
        ): PaymentApiConfig {
            // Same "/accounts/" segment as createAccountApi, so both configs carry an identical
            // URL.
            return PaymentApiConfig(
                baseUrl = url + "/accounts/",
            )
        }

        private fun createSelfServiceService(
            url: String,
            scope: Scope,
            params: ParametersHolder,
        ): SelfServiceApiConfig {
            return SelfServiceApiConfig(
                baseUrl = url + "/selfservice/",
            )
        }

        private fun createSepaTransferService(
            url: String,
            scope: Scope,
            params: ParametersHolder,
        ): SepaCreditTransferApiConfig {
            // For a base "X" the result is "X/sepa-credit-transfer/".
            return SepaCreditTransferApiConfig(
                baseUrl = url + "/sepa-credit-transfer/",
            )
        }

        private fun createTermsConsentService(
            url: String,
            scope: Scope,
            params: ParametersHolder,
        ): TermsConsentApiConfig {
            return TermsConsentApiConfig(
                baseUrl = url + "/terms-consent/",
            )
        }

        private fun createXpayService(
            url: String,
            scope: Scope,
            params: ParametersHolder,
        ): XPayApiConfig {
            // For a base "X" the result is "X/xpay/".
            return XPayApiConfig(
                baseUrl = url + "/xpay/",
            )
        }

        /**
         * Builds the one ServiceProvider from a fresh CoreApiConfig and the token objects resolved
         * from the scope; since HttpServices is read from its result, no provider below can be
         * built unless this succeeds.
         */
        private fun createApiClient(
            scope: Scope,
            params: ParametersHolder,
        ): ServiceProvider {
            return CoreApiFactory.create(
                ct = scope.get<CoreApiConfig>(),
                tm = scope.get<TokenManager>(),
                teh = scope.get<TokenExpiredHandler>(),
            )
        }

        private fun createCashInService(
            url: String,
            scope: Scope,
            params: ParametersHolder,
        ): CashInShopApiConfig {
            // For a base "X" the result is "X/cash-in-shop/".
            return CashInShopApiConfig(
                baseUrl = url + "/cash-in-shop/",
            )
        }

        /**
         * Every provider builder follows this pattern: resolve its config through the factory,
         * which builds a new object, resolve the shared HttpServices, and pass both to the
         * matching library factory; as the result is registered as a single, this runs once per
         * Koin context.
         */
        private fun createAccountsRepository(
            scope: Scope,
            params: ParametersHolder,
        ): AccountServiceProvider {
            return AccountApiFactory.create(
                scope.get<AccountApiConfig>(),
                scope.get<HttpServices>(),
            )
        }

        private fun createBrokerRepository(
            scope: Scope,
            params: ParametersHolder,
        ): BrokerServices {
            // Receives the three base-derived broker URLs and the one from details.issuer bundled
            // in a single BrokerApiConfig.
            return BrokerApiFactory.createServices(
                scope.get<BrokerApiConfig>(),
                scope.get<HttpServices>(),
            )
        }

        private fun createCreditCardRepository(
            scope: Scope,
            params: ParametersHolder,
        ): CardServices {
            // The card provider receives all four card URLs at once through CardApiConfig.
            return CardServicesModule.createCardServices(
                scope.get<CardApiConfig>(),
                scope.get<HttpServices>(),
            )
        }

        private fun createCardBenefitRepository(
            scope: Scope,
            params: ParametersHolder,
        ): CardBenefitServiceProvider {
            return CardBenefitModule.createProvider(
                scope.get<CardBenefitApiConfig>(),
                scope.get<HttpServices>(),
            )
        }

        private fun createCardChargebacksRepository(
            scope: Scope,
            params: ParametersHolder,
        ): ChargebackServiceProvider {
            return ChargebackApiFactory.createChargebackApi(
                scope.get<ChargebackApiConfig>(),
                scope.get<HttpServices>(),
            )
        }

        private fun createConfigRepository(
            scope: Scope,
            params: ParametersHolder,
        ): ConfigurationApiProvider {
            return ConfigurationApi.createApi(
                scope.get<ConfigurationApiConfig>(),
                scope.get<HttpServices>(),
            )
        }

        private fun createCustomersRepository(
            scope: Scope,
            params: ParametersHolder,
        ): CustomerServiceProvider {
            return CustomerServices.createCustomerService(
                scope.get<CustomerApiConfig>(),
                scope.get<HttpServices>(),
            )
        }

        private fun createDepositRepository(
            scope: Scope,
            params: ParametersHolder,
        ): DigitalAgentProvider {
            // The config resolved here carries the base from details.updatedAt, so this provider
            // talks to a different base than the others whenever that property differs from
            // details.currency.
            return DigitalAgentFactory.create(
                scope.get<DigitalAgentApiConfig>(),
                scope.get<HttpServices>(),
            )
        }

        private fun createDocumentExchangeRepository(
            scope: Scope,
            params: ParametersHolder,
        ): DocumentExchangeProvider {
            // Mixes a named first argument with a positional second one, which Kotlin accepts only
            // because the named argument is already in its own position.
            return DocumentExchangeApi.create(
                config = scope.get<DocumentExchangeApiConfig>(),
                scope.get<HttpServices>(),
            )
        }

        /**
         * Reads httpServices from the cached ServiceProvider; since this definition is itself a
         * single, that property is read once, and every provider gets the value of that first
         * read.
         */
        private fun createSessionStore(
            scope: Scope,
            params: ParametersHolder,
        ): HttpServices {
            return scope.get<ServiceProvider>().httpServices
        }

        private fun createDocumentStorageRepository(
            scope: Scope,
            params: ParametersHolder,
        ): DocumentStorageProvider {
            return DocumentStorageModule.createDocumentStorage(
                scope.get<DocumentStorageApiConfig>(),
                scope.get<HttpServices>(),
            )
        }

        private fun createLoansRepository(
            scope: Scope,
            params: ParametersHolder,
        ): LoansApi {
            // Same named-then-positional argument form as the document exchange builder.
            return LoansApiFactory.create(
                config = scope.get<LoansApiConfig>(),
                scope.get<HttpServices>(),
            )
        }

        private fun createAccountsStore(
            scope: Scope,
            params: ParametersHolder,
        ): PaymentServiceProvider {
            // Built from PaymentApiConfig, whose URL matches the account provider's, so the two
            // providers share an endpoint base but each gets its own config object.
            return PaymentApiFactory.create(
                scope.get<PaymentApiConfig>(),
                scope.get<HttpServices>(),
            )
        }

        private fun createSelfServiceRepository(
            scope: Scope,
            params: ParametersHolder,
        ): SelfServiceProvider {
            return SelfServiceModule.createProvider(
                scope.get<SelfServiceApiConfig>(),
                scope.get<HttpServices>(),
            )
        }

        private fun createSepaTransferRepository(
            scope: Scope,
            params: ParametersHolder,
        ): SepaCreditTransferApi {
            return SepaCreditTransferApiModule.create(
                scope.get<SepaCreditTransferApiConfig>(),
                scope.get<HttpServices>(),
            )
        }

        private fun createTermsConsentRepository(
            scope: Scope,
            params: ParametersHolder,
        ): TermsConsentProvider {
            return TermsConsentApi.create(
                scope.get<TermsConsentApiConfig>(),
                scope.get<HttpServices>(),
            )
        }

        private fun createXpayRepository(
            scope: Scope,
            params: ParametersHolder,
        ): XPayApi {
            return XPayApiFactory.createApi(
                scope.get<XPayApiConfig>(),
                scope.get<HttpServices>(),
            )
        }

        private fun createCashInRepository(
            scope: Scope,
            params: ParametersHolder,
        ): CashInShopServiceProvider {
            // Last provider in the module; like the others it is created only when
            // CashInShopServiceProvider is first requested, and it fails then if
            // CashInShopApiConfig or HttpServices cannot be resolved.
            return CashInShopApi.createProvider(
                scope.get<CashInShopApiConfig>(),
                scope.get<HttpServices>(),
            )
        }
    }
}
