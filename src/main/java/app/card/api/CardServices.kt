/*
 * Bundles the four card services that CardServicesModule builds into one object.
 */
package app.card.api

interface CardServices {
    val cardService: CardApi
    val cardTransactionsService: CardTransactionsService
    val secure3dService: Secure3dService
    val creditCardBalanceTransferService: CreditCardBalanceTransferService
}
