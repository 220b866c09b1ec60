/*
 * Processes intents for location updates, incoming push messages and opened notifications one at a
 * time on the IntentService worker thread. onHandleIntent dispatches by action. Location updates
 * start a geofence refresh with the latest fix. Push payloads are parsed from JSON, logged as a
 * spot_change load event, and shown as an in-app message or a push notification depending on the
 * template. Opened notifications send their action event, then either hand off the action link or
 * bring the app's launch activity forward. Geofence transition intents are only logged as errors
 * here.
 */
package com.ralnoro.mkt.mobile.sdk;

import app.core.CollectorBase;
import app.core.JsonMapper;
import app.core.SasCollector;

import app.inapp.MobileMessagingDelegate;

import app.task.GeofenceRefreshTask;

import app.util.Logger;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;

import com.google.android.gms.location.LocationResult;
import com.ralnoro.mkt.mobile.sdk.domain.PushData;

import java.util.HashMap;
import java.util.Map;

public class SASCollectorIntentService extends IntentService {
    public static final String LOG_TAG = "SASCollectorIntentService";

    // Intent Actions
    public static final String ACTION_GEOFENCE_TRANSITION = SASCollectorIntentService.class.getName() + ".geofenceTransition";
    /**
     * The two location-related actions are prefixed with the fully qualified class name, the
     * others with the simple name, so senders must use these constants exactly.
     */
    public static final String ACTION_LOCATION_UPDATE = SASCollectorIntentService.class.getName() + ".locationUpdate";
    public static final String ACTION_NEW_PUSH_MESSAGE = SASCollectorIntentService.class.getSimpleName() + ".newPushMessage";
    public static final String ACTION_NOTIFICATION_OPENED = SASCollectorIntentService.class.getSimpleName() + ".notificationOpened";

    // Extra Tags
    public static final String EXTRA_DEVICE_ID = SASCollectorIntentService.class.getSimpleName() + ".deviceID";
    public static final String EXTRA_PUSH_DATA = SASCollectorIntentService.class.getSimpleName() + ".pushData";
    public static final String EXTRA_PUSH_TOKEN = SASCollectorIntentService.class.getSimpleName() + ".pushToken";
    /**
     * Unlike the three extras above, the notification keys have no dot after the class name;
     * senders must use these constants, not rebuild the strings.
     */
    public static final String EXTRA_NOTIFICATION_ID = SASCollectorIntentService.class.getSimpleName() + "notificationId";
    public static final String EXTRA_NOTIFICATION_TASK_ID = SASCollectorIntentService.class.getSimpleName() + "notificationTaskId";
    public static final String EXTRA_NOTIFICATION_CREATIVE_ID = SASCollectorIntentService.class.getSimpleName() + "notificationCreativeId";
    public static final String EXTRA_NOTIFICATION_EVENT_ID = SASCollectorIntentService.class.getSimpleName() + "notificationEventId";
    public static final String EXTRA_NOTIFICATION_SPOT_ID = SASCollectorIntentService.class.getSimpleName() + "notificationSpotId";
    public static final String EXTRA_NOTIFICATION_ACTION_EVENT_ID = SASCollectorIntentService.class.getSimpleName() + "notificationActionEventId";
    public static final String EXTRA_NOTIFICATION_ACTION_LINK = SASCollectorIntentService.class.getSimpleName() + "notificationActionLink";

    /**
     * Loaded lazily in onHandleIntent, because getSharedPreferences needs the service context,
     * which is not available during field initialization.
     */
    private SharedPreferences preferences = null;

    public SASCollectorIntentService() {
        super(SASCollectorIntentService.class.getSimpleName());
    }

    private void handleLocationUpdate(Intent intent) {
        // A plain "location" extra wins; if it is absent, the fused-location LocationResult in the
        // intent supplies its last fix. With neither, no refresh is started.
        Location location = intent.getExtras().getParcelable("location");
        if (location == null && LocationResult.hasResult(intent)) {
            LocationResult result = LocationResult.extractResult(intent);
            location = result.getLastLocation();
        }
        if (location != null) {
            Logger.debug(LOG_TAG, "Location update: " + location);
            SasCollector.execute(new GeofenceRefreshTask(SasCollector.getCollectorInstance().getApplication(), location));
        }
    }

    private void handlePushData(String data) {
        Logger.debug(LOG_TAG, "Push data: " + data);

        // Parse the push data.
        PushData pushData = (PushData) new JsonMapper().fromJson(data, PushData.class);
        // An unparseable payload, or one with no template, is logged and dropped before any event
        // is sent.
        if (pushData == null) {
            Logger.warn(LOG_TAG, "Failed to parse PushData from mobile message.");
            return;
        }

        if (pushData.template == null) {
            Logger.error(LOG_TAG, "No template specified on message.");
            return;
        }

        Logger.debug(LOG_TAG, "Processing mobile message with template " + pushData.template);

        // Create the spotId from the app id and template.
        String spotId = String.format("%s_%s", CollectorBase.getInstance().getApplicationId(), pushData.template);

        // Generate the load event params.
        Map<String, String> eventParams = new HashMap<>();
        if (pushData.creativeId != null) eventParams.put("creative_id", pushData.creativeId);
        if (pushData.taskId != null) eventParams.put("task_id", pushData.taskId);
        // spot_id is always present; creative_id and task_id are added only when the payload
        // carries them.
        eventParams.put("spot_id", spotId);

        // Send a new load event.
        SasCollector.getCollectorInstance().sendLoadEvent("spot_change", eventParams);

        // Handle pop up messages.
        if ("creative.mobileInAppMessage.large".equals(pushData.template) || "creative.mobileInAppMessage.small".equals(pushData.template)) {
            SasCollector.getCollectorInstance().getSpotsStore().showInAppMessage(this, pushData, data);
        }
        // Handle push notifications.
        else if ("creative.pushNotification".equalsIgnoreCase(pushData.template)) {
            SasCollector.getCollectorInstance().getSpotsStore().showPushNotification(this, pushData, eventParams);
        } else {
            Logger.warn(LOG_TAG, "Unrecognized message template %s", pushData.template);
        }
    }


    /**
     * The load event is sent only when an action event id is given, but the navigation below runs
     * either way.
     */
    private void handleNotificationOpened(String actionEventId, String creativeId, String taskId, String spotId, String actionLink) {
        // Generate the load event params.
        if (actionEventId != null) {
            Map<String, String> eventParams = new HashMap<>();
            if (creativeId != null) eventParams.put("creative_id", creativeId);
            if (taskId != null) eventParams.put("task_id", taskId);
            if (spotId != null) eventParams.put("spot_id", spotId);
            if (actionLink != null) eventParams.put("uri", actionLink);

            SasCollector.getCollectorInstance().sendLoadEvent(actionEventId, eventParams);
        } else {
            Logger.warn(LOG_TAG, "No action event specified.");
        }

        // Navigate to the action link if needed.
        if(actionLink == null || actionLink.trim().length() == 0) {
            Intent launchIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            startActivity(launchIntent);
        } else {
            // A non-blank link is forwarded to the spots config, tagged as coming from a push
            // notification. If no config is set, the link is dropped.
            if (CollectorBase.getInstance().getSpotsConfig() != null) {
                CollectorBase.getInstance().getSpotsConfig().onActionUrl(actionLink, MobileMessagingDelegate.MessageSource.PUSH_NOTIFICATION);
            }
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent is logged and ignored, so the handlers below can assume an intent.
        if (intent == null) {
            Logger.warn(LOG_TAG, "Discarding null intent");
            return;
        }

        Logger.debug(LOG_TAG, "Handling action: " + intent.getAction());
        if (preferences == null) {
            preferences = getSharedPreferences("com.ralnoro.mkt.mobile.sdk.SASCollector", Context.MODE_PRIVATE);
        }

        String action = intent.getAction();
        // Geofence transitions are not processed by this service; they are only logged. Actions
        // that match none of the branches are ignored without a log.
        if (ACTION_GEOFENCE_TRANSITION.equals(action)) {
            Logger.error(LOG_TAG, "Unexpected geofence intent action.");
        } else if (ACTION_NEW_PUSH_MESSAGE.equals(action)) {
            handlePushData(intent.getStringExtra(EXTRA_PUSH_DATA));
        } else if (ACTION_LOCATION_UPDATE.equals(action)) {
            handleLocationUpdate(intent);
        } else if (ACTION_NOTIFICATION_OPENED.equals(action)) {
            String link = intent.getStringExtra(EXTRA_NOTIFICATION_ACTION_LINK);
            handleNotificationOpened(intent.getStringExtra(EXTRA_NOTIFICATION_ACTION_EVENT_ID),
                    intent.getStringExtra(EXTRA_NOTIFICATION_CREATIVE_ID),
                    intent.getStringExtra(EXTRA_NOTIFICATION_TASK_ID),
                    intent.getStringExtra(EXTRA_NOTIFICATION_SPOT_ID),
                    link);
        }
    }
}
