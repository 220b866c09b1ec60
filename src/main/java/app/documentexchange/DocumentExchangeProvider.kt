package app.documentexchange

/**
 * Gives access to the document exchange service.
 */
interface DocumentExchangeProvider {
    val service: DocumentExchangeService
}
