package app.coreapi

import com.google.gson.GsonBuilder
import okhttp3.OkHttpClient
import retrofit2.CallAdapter
import retrofit2.Retrofit

/**
 * The HTTP parts every API client shares: the authenticated client, the call adapter, the Gson
 * setup that each client completes with its own type adapters, and the core API's Retrofit.
 */
interface HttpServices {
    val httpClient: OkHttpClient
    val callAdapterFactory: CallAdapter.Factory
    val gson: GsonBuilder
    val converterFactory: Retrofit
}
