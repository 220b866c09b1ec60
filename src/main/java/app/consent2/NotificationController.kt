package app.consent2

import reactive.Single

interface NotificationController {
    /**
     * Emits one status and ends; subscribe again to read a later status.
     */
    fun observeStatus(): Single<ConsentStatus>

    fun clear()

    fun showNotification(notificationId: Int, channelId: String, title: String, content: String)
}
