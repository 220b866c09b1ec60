/*
 * Implements NotificationController on Android. clear() registers four channels, observeStatus()
 * turns the system notification settings into a consent status, and showNotification() posts a
 * high-priority notification that reopens the launcher activity. The code uses three separate
 * managers: a nullable field for creating channels, a direct system-service cast for reading
 * status, and the provider's manager for posting. Channels should be registered before posting,
 * because on Android 8 and later a notification sent to an unknown channel id is not shown.
 */
package app.notifications

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import app.consent2.ConsentStatus
import app.consent2.NotificationController
import app.push.NotificationManagerProvider
import com.solvevia.banking.screens.BankingAppActivity
import resources.IconResources
import resources.NotificationStrings
import io.reactivex.rxjava3.core.Single

/**
 * Sends simple notifications to the users.
 *
 * @param context Context to retrieve string values.
 */
internal class NotificationHelper(
    private val context: Context,
    private val provider: NotificationManagerProvider
) : NotificationController {

    /**
     * This can be null, in which case clear() silently registers nothing.
     */
    private val notificationManager: NotificationManager? =
        ContextCompat.getSystemService(context, NotificationManager::class.java)

    /**
     * The notification id doubles as the request code, so each id gets its own PendingIntent.
     * FLAG_IMMUTABLE is required for PendingIntents on Android 12 and later.
     */
    private fun createContentIntent(id: Int): PendingIntent {
        // The MAIN/LAUNCHER intent with RESET_TASK_IF_NEEDED brings the existing app task forward,
        // as a launcher tap would, instead of stacking a new activity.
        val intent = Intent(context, BankingAppActivity::class.java)
            .setAction(Intent.ACTION_MAIN)
            .addCategory(Intent.CATEGORY_LAUNCHER)
            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)

        return PendingIntent.getActivity(
            context, id, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    /**
     * Creates the notification channels used by the app.
     */
    override fun clear() {
        // Re-creating a channel with an existing id keeps the importance the user chose, so
        // repeated calls only refresh the names.
        notificationManager?.apply {
            createNotificationChannel(
                NotificationChannel(
                    "default",
                    context.getString(NotificationStrings.DEFAULT_CHANNEL),
                    NotificationManager.IMPORTANCE_DEFAULT
                ),
            )

            createNotificationChannel(
                NotificationChannel(
                    "verifiedByVisa",
                    context.getString(NotificationStrings.VERIFIED_BY_VISA),
                    NotificationManager.IMPORTANCE_DEFAULT
                ),
            )

            createNotificationChannel(
                NotificationChannel(
                    "visaTransaction",
                    context.getString(NotificationStrings.VISA_TRANSACTION),
                    NotificationManager.IMPORTANCE_DEFAULT
                ),
            )

            createNotificationChannel(
                NotificationChannel(
                    "fenbeVexWebLogin",
                    context.getString(NotificationStrings.SEAL_ONE_WEB_LOGIN),
                    NotificationManager.IMPORTANCE_DEFAULT
                ),
            )
        }
    }

    override fun observeStatus(): Single<ConsentStatus> {
        val manager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        val status = if (manager.areNotificationsEnabled()) {
            // A single channel blocked by the user counts as opt-out. For example, if
            // notifications are enabled but "visaTransaction" is set to none, the result is
            // OPT_SETTINGS_OUT.
            if (manager.notificationChannels.find { it.importance == NotificationManager.IMPORTANCE_NONE } == null)
                ConsentStatus.OPT_IN
            else
                ConsentStatus.OPT_SETTINGS_OUT
        } else {
            ConsentStatus.OPT_SETTINGS_OUT
        }

        // The status is computed when the method is called. Each subscriber gets this snapshot,
        // which is not re-read on subscription.
        return Single.just(status)
    }

    /**
     * Shows a notification with given parameters.
     *
     * @param id The identifier for this notification. If you call NotificationManager.notify() with
     * the same id and tag used previously, the new notification will replace the existing one.
     * @param channelId The NotificationChannel's id.
     * @param title Notification title.
     * @param content Notification content.
     */
    override fun showNotification(
        id: Int,
        channelId: String,
        title: String,
        content: String
    ) {
        val pendingIntent = createContentIntent(id)

        // BigTextStyle lets the expanded view show the full content, while setContentText supplies
        // the collapsed single line. AutoCancel removes the notification once it is tapped.
        val builder = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(IconResources.SMALL_ICON)
            .setContentTitle(title)
            .setStyle(NotificationCompat.BigTextStyle().bigText(content))
            .setContentText(content)
            .setTicker(content)
            .setAutoCancel(true)
            .setDefaults(NotificationCompat.DEFAULT_ALL)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setContentIntent(pendingIntent)

        // Posting again with the same id replaces the earlier notification rather than adding a
        // second one.
        provider.getNotificationManager().notify(id, builder.build())
    }

}
