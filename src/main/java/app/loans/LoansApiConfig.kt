package app.loans

/**
 * Where the loan service is reached; LoansApiFactory builds its Retrofit client from it.
 */
data class LoansApiConfig(val baseUrl: String)
