/*
 * Wires the card services together. createCardServices builds a Retrofit provider from the config
 * and HTTP services and wraps each of its Retrofit instances in an API service. It wraps each API
 * service in a repository and returns the repositories behind the CardServices interface. Each
 * call creates a new provider and new repositories, so two results share none of these objects.
 */
package app.card.api

import app.coreapi.HttpServices
import banking.card.api.CardApiService
import banking.card.api.CardTransactionsApiService
import banking.card.api.CreditCardBalanceTransferApiService
import banking.card.api.CreditCardSepaBalanceApiService
import banking.card.api.Secure3dApiService
import card.impl.CardRepository
import card.impl.CardRetrofitProvider
import card.impl.CardTransactionRepository
import card.impl.CreditCardBalanceTransferRepository
import card.impl.CreditCardTransferRepository
import card.impl.Secure3dEnrollmentRepository

class CardServicesModule {
    companion object CardServicesFactory {
        fun createCardServices(cardApiConfig: CardApiConfig, httpServices: HttpServices): CardServices {
            // The provider supplies the card, transfer, enrollment and balance-transfer Retrofit
            // instances used below. Both the balance-transfer and SEPA balance repositories are
            // built from balanceTransferRetrofit.
            val retrofitProvider =
                CardRetrofitProvider(httpServices = httpServices, cardApiConfig = cardApiConfig)

            // CardServices
            val cardRepository =
                CardRepository(CardApiService.create(retrofitProvider.cardRetrofit))

            // CardTransactionServices
            val cardTransactionsRepository =
                CardTransactionRepository(
                    CardTransactionsApiService.create(retrofitProvider.transferRetrofit)
                )

            // Secure3dServices
            val secure3dEnrollmentRepository =
                Secure3dEnrollmentRepository(Secure3dApiService.create(retrofitProvider.enrollmentRetrofit))

            // CreditCardBalanceTransferServices
            val creditCardBalanceTransferRepository =
                CreditCardBalanceTransferRepository(CreditCardBalanceTransferApiService.create(retrofitProvider.balanceTransferRetrofit))

            // CreditCardTransferServices
            val creditCardTransferRepository =
                CreditCardTransferRepository(CreditCardSepaBalanceApiService.create(retrofitProvider.balanceTransferRetrofit))

            // The argument order must match CardServicesImpl's constructor, with the four
            // interface services first and the credit card transfer repository last.
            return CardServicesImpl(
                cardRepository,
                cardTransactionsRepository,
                secure3dEnrollmentRepository,
                creditCardBalanceTransferRepository,
                creditCardTransferRepository
            )
        }
    }

    /**
     * Private, so callers see only the CardServices interface. The fifth value is kept as a
     * private property outside that interface.
     */
    private class CardServicesImpl(
        override val cardService: CardApi,
        override val cardTransactionsService: CardTransactionsService,
        override val secure3dService: Secure3dService,
        override val creditCardBalanceTransferService: CreditCardBalanceTransferService,
        private val creditCardTransferService: CreditCardTransferServices
    ) : CardServices
}
