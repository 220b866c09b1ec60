/*
 * Reports the ConsentStatus once via a Single, exposes clear(), and posts a notification by id and
 * channel.
 */
package app.consent2

import io.reactivex.rxjava3.core.Single

interface NotificationController {
    fun observeStatus(): Single<ConsentStatus>

    fun clear()

    fun showNotification(notificationId: Int, channelId: String, title: String, content: String)
}
