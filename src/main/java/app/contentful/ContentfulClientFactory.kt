/*
 * Builds a Contentful delivery client from the configured space, token and endpoint, and each call
 * returns a newly built client.
 */
package app.contentful

import app.config.AppConfig
import broker.storage.PreferenceKey
import com.contentful.java.cda.CDAClient
import compose.Keep

@Keep
class ContentfulClientFactory(
    private val appConfig: AppConfig
) {

    fun <T: PreferenceKey> createClient(env: T): CDAClient {
        val builder = CDAClient.builder()
            .setSpace(appConfig.space)
            .setToken(appConfig.cdaToken)
            .setEndpoint(appConfig.cdaUrl)
        // The live environment uses the space's default environment
        if (appConfig.environment != "live") {
            // For any configured environment other than live, the key's value names the Contentful
            // environment to read from.
            builder.setEnvironment(env.key)
        }
        return builder.build()
    }
}
