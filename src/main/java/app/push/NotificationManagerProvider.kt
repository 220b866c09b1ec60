/*
 * Gives callers a NotificationManagerCompat built from the held Context on each call, without
 * caching it.
 */
package app.push

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import compose.Keep2

@Keep2
internal class NotificationManagerProvider(
    private val context: Context
) {
    fun getNotificationManager(): NotificationManagerCompat =
        NotificationManagerCompat.from(context)
}
