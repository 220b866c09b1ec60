/*
 * Receives Firebase Cloud Messaging pushes and turns some of them into local notifications through
 * a NotificationController fetched from Koin. onMessageReceived logs the message, then compares
 * the sender with the configured app name. On a match it shows the push's own title and body.
 * Otherwise, a non-blank SOBSA data entry shows a fixed login notification built from string
 * resources. A message that matches neither check is only logged, and new tokens are only logged
 * too.
 */
package com.solvevia.banking.notifications

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import app.config.AppConfig
import logging.Logger
import app.consent2.NotificationController
import org.koin.android.ext.android.getKoin
import resources.NotificationStrings

class MessagingService : FirebaseMessagingService() {

    companion object {}

    override fun onMessageReceived(message: RemoteMessage) {
        Logger.log("Firebase: onMessageReceived $message")
        Logger.log("Firebase: onMessageReceived ${message.data}")
        val appConfig = application.getKoin().get<AppConfig>()

        // The branches are checked in order, so a message from the app sender that also carries
        // SOBSA shows only the transaction notification.
        when {
            message.isForThisApp(appConfig) ->
                showVisaTransactionNotification(message)

            message.hasSobsaEntry() ->
                showFenbeVexLoginNotification()
        }
    }

    override fun onNewToken(refreshedToken: String) {
        super.onNewToken(refreshedToken)
        // Nothing here stores or sends the refreshed token; the super call is its only other use.
        Logger.log("Firebase: onNewToken $refreshedToken")
    }

    private fun RemoteMessage.hasSobsaEntry(): Boolean {
        // A missing key, an empty value and a whitespace-only value all count as no entry.
        return !this.data["SOBSA"].isNullOrBlank()
    }

    private fun RemoteMessage.isForThisApp(appConfig: AppConfig): Boolean {
        // Matches the sender against the app name from the AppConfig resolved from Koin.
        return this.from == appConfig.appName
    }

    private fun showFenbeVexLoginNotification() {
        val notificationController = application.getKoin().get<NotificationController>()
        notificationController.showNotification(
            notificationId = 4096,
            channelId = "fenbeVexWebLogin",
            title = applicationContext.getString(NotificationStrings.fenbeVexWebLoginTitle),
            content = applicationContext.getString(NotificationStrings.fenbeVexWebLoginText),
        )
    }

    private fun showVisaTransactionNotification(message: RemoteMessage) {
        val notificationController = application.getKoin().get<NotificationController>()
        // A missing notification payload or field becomes an empty string, so a data-only message
        // from the app sender still posts a notification with a blank title and text.
        val title = message.notification?.title.orEmpty()
        val body = message.notification?.body.orEmpty()

        // Uses the same id, 4096, as the seal one login notification; only the channel differs.
        notificationController.showNotification(
            notificationId = 4096,
            channelId = "visaTransaction",
            title = title,
            content = body,
        )
    }
}
