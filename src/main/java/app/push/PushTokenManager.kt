/*
 * Creates a second, named Firebase app from the default app's settings and fetches its messaging
 * token into token. The token stays null until the asynchronous fetch succeeds, so readers must
 * handle null.
 */
package app.push

import android.content.Context
import banking.card.details.CardDetails
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.messaging.FirebaseMessaging
import compose.Keep2

@Keep2
internal class PushTokenManager(
    private val context: Context,
    private val appConfig: CardDetails,
) {

    var token: String? = null
        private set

    fun fetchToken() {
        val defaultApp = FirebaseApp.getInstance()
        val options = defaultApp.options

        // The default app must already be initialized; its application id, API key and project id
        // are copied, while the sender id comes from appConfig.lastName.
        val clonedOptions = FirebaseOptions.Builder()
            .setApplicationId(options.applicationId)
            .setApiKey(options.apiKey)
            .setProjectId(options.projectId)
            .setGcmSenderId(appConfig.lastName)
            .build()

        // appConfig.country is used as the app name, and Firebase rejects a second initialization
        // under the same name.
        val androidApp = FirebaseApp
            .initializeApp(context, clonedOptions, appConfig.country)

        (androidApp.get(FirebaseMessaging::class.java) as FirebaseMessaging)
            .token
            .addOnSuccessListener {
                this.token = it
            }
    }

}
