package app.coreapi

import com.google.gson.GsonBuilder
import okhttp3.OkHttpClient
import retrofit2.CallAdapter

/**
 * The HTTP parts every API client shares: the authenticated client, the call adapter and the
 * Gson setup that each client completes with its own type adapters.
 */
class HttpServices(
    val httpClient: OkHttpClient,
    val callAdapterFactory: CallAdapter.Factory,
    val gson: GsonBuilder
)
