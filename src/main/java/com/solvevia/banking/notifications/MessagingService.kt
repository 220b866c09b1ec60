package com.solvevia.banking.notifications

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import banking.card.details.CardDetails
import logging.Logger
import app.consent2.NotificationController
import org.koin.android.ext.android.getKoin
import strings.NotificationStrings

class MessagingService : FirebaseMessagingService() {

    companion object

    override fun onMessageReceived(message: RemoteMessage) {
        Logger.log("Firebase: onMessageReceived $message")
        Logger.log("Firebase: onMessageReceived ${message.data}")
        val appConfig = application.getKoin().get<CardDetails>()

        // Only the first matching branch runs: a message for this app always gets the transaction
        // notification, even with a SOBSA entry, and anything matching neither is dropped.
        when {
            message.isForThisApp(appConfig) ->
                showVisaTransactionNotification(message)

            message.hasSobsaEntry() ->
                showFenbeVexLoginNotification()
        }
    }

    override fun onNewToken(refreshedToken: String) {
        super.onNewToken(refreshedToken)
        Logger.log("Firebase: onNewToken $refreshedToken")
    }

    private fun RemoteMessage.hasSobsaEntry(): Boolean {
        // A missing, empty or whitespace-only SOBSA value counts as no entry.
        return !this.data["SOBSA"].isNullOrBlank()
    }

    private fun RemoteMessage.isForThisApp(appConfig: CardDetails): Boolean {
        // Matches against the app name from the CardDetails resolved from Koin.
        return this.s() == appConfig.appName
    }

    private fun showFenbeVexLoginNotification() {
        val notificationController = application.getKoin().get<NotificationController>()
        notificationController.show(
            id = 4096,
            group = "fenbeVexWebLogin",
            title = applicationContext.getString(NotificationStrings.fenbeVexWebLoginTitle),
            text = applicationContext.getString(NotificationStrings.fenbeVexWebLoginText),
        )
    }

    private fun showVisaTransactionNotification(message: RemoteMessage) {
        val notificationController = application.getKoin().get<NotificationController>()
        // A message without a notification payload still shows a notification, with empty title
        // and text.
        val title = message.notification?.c().orEmpty()
        val body = message.notification?.a().orEmpty()

        // Uses the same id, 4096, as the seal one login notification; only the group differs.
        notificationController.show(
            id = 4096,
            group = "visaTransaction",
            title = title,
            text = body,
        )
    }
}
