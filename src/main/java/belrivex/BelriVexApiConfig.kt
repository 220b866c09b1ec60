package belrivex

/**
 * Passed with HttpServices to BelriVexApiProvider when BelriVexApi.create builds the
 * service.
 */
data class BelriVexApiConfig(
    val baseUrl: String,
)
