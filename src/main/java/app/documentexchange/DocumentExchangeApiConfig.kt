package app.documentexchange

/**
 * The base address of the document exchange API.
 */
data class DocumentExchangeApiConfig(val baseUrl: String)
