package app.inapp;

import android.content.Intent;

/**
 * The interface used to connect the host application to the SDK, allowing the host application
 * to handle custom actions (URLs) from mobile messages.
 *
 * When a push notification with an action link is shown, the {@link #getNotificationIntent(String)}
 * method is called to request an Intent. If this method returns null, the notification opens the
 * default launch Intent of the app.
 *
 * After the in-app message is dismissed, the SDK calls the {@link #onInAppMessageDismissed()} method.
 * After an action is taken on an in-app message, the SDK calls the
 * {@link #onActionUrl(String, MessageSource)} method.
 *
 */

public interface MobileMessagingDelegate {

    /**
     * Allows host applications to provide an {@link android.content.Intent} for the action URL
     * of a push notification.
     *
     * If a valid {@link Intent} is returned, the notification opens it. If this method returns
     * null, the notification opens the default launch Intent of the app.
     *
     * @param url   The action URL configured for the push notification
     * @return      A valid Intent if handled by the host app, or null to do default behavior
     */
    Intent getNotificationIntent(final String url);

    /**
     * Dismiss callback method
     *
     * Called after the currently displayed in-app message has been dismissed.
     */
    void onInAppMessageDismissed();

     /**
     * Report action callback method
     *
     * Provides the host application with the configured action URL of a message the user acted on.
     *
     * @param url    The action URL configured for the in-app message or push notification
     * @param source The source of the message
     */
    void onActionUrl(final String url, MessageSource source);

    /**
     * Indicates the source of the message as either an in-app message, or a push notification.
     */
    enum MessageSource {
        /**
         * In-app actions report IN_APP_MESSAGE through onActionUrl. A null from
         * getNotificationIntent keeps the app's launch Intent, and a non-null Intent still
         * receives the notification tracking extras.
         */
        IN_APP_MESSAGE, PUSH_NOTIFICATION
    }
}
