package app.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.ralnoro.mkt.mobile.sdk.SASCollectorIntentService;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import app.util.Logger;

/**
 * Tracks foreground and background by counting activities that have started but not yet stopped.
 * It also turns notification click-through extras into action events and starts or stops spot
 * delivery as activities resume and pause.
 */
public class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    private final String TAG = ActivityTracker.class.getSimpleName();

    // Whether the app is in the foreground
    private boolean foreground;
    // When set, the next start event is ignored
    private boolean reloading;

    // Holds count of foreground started activities.
    private AtomicInteger foregroundCount;
    private Activity currentActivity;

    /**
     * Constructor.
     *
     * @param context the context
     */
    public ActivityTracker(Context context) {
        foreground = true;
        reloading = false;
        foregroundCount = new AtomicInteger();
        currentActivity = null;
    }

    /**
     * Sends the action link info associated with the notification to which the user responded.
     *
     * @param actionEventId the action event for this notification
     * @param creativeId    The creative that generated this notification
     * @param taskId        The task that generated this notification
     * @param spotId        The spot that generated this notification
     * @param uri           The URI associated with the action link
     */
    private void sendActionEvent(String actionEventId, String creativeId, String taskId, String spotId,
                                 String uri) {
        // Nothing is sent without an action event id. The other ids are optional and are left out
        // of the extra data when null.
        if (actionEventId != null) {
            Map<String, String> extraData = new HashMap<>();

            if (creativeId != null) {
                extraData.put("creative_id", creativeId);
            }
            if (taskId != null) {
                extraData.put("task_id", taskId);
            }
            if (spotId != null) {
                extraData.put("spot_id", spotId);
            }
            if (uri != null) {
                extraData.put("uri", uri);
            }

            SasCollector.getCollectorInstance().sendLoadEvent(actionEventId, extraData);
        } else {
            Logger.warn(TAG, "No action event specified.");
        }
    }

    /**
     * Returns the current foreground activity. This value can be null if app is in background.
     *
     * @return the current foreground activity.
     */
    public Activity getCurrentActivity() {
        return currentActivity;
    }

    /**
     * Attach an activity from background.
     *
     * @param activity        the activity.
     * @param activityStarted indicates that this was called from activity onStart() event.
     */
    public void attachActivity(Activity activity, boolean activityStarted) {
        // currentActivity is set even when activityStarted is false, so getCurrentActivity can
        // return an activity that has not passed through onActivityStarted.
        currentActivity = activity;

        if (activityStarted) {
            // Re-enable tracking of activity lifecycle.
            foregroundCount.set(0);
            onActivityStarted(activity);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        Logger.debug(TAG, "Activity created: %s", activity.getLocalClassName());
        Intent intent = activity.getIntent();

        // Runs on creation whose intent carries the notification id extra, only when notification relaunch
        // is enabled; otherwise the click-through is handled in onActivityPostResumed.
        if (intent != null && intent.hasExtra(SASCollectorIntentService.EXTRA_NOTIFICATION_ID)
                && !SasCollector.getCollectorInstance().isNotificationRelaunchDisabled()) {
            Logger.debug(TAG, "Notification click through Activity started for notification: " +
                    intent.getIntExtra(SASCollectorIntentService.EXTRA_NOTIFICATION_ID, 0));
            String uri = intent.getStringExtra(SASCollectorIntentService.EXTRA_NOTIFICATION_ACTION_LINK);

            // Recover the notification attributes
            sendActionEvent(
                    intent.getStringExtra(SASCollectorIntentService.EXTRA_NOTIFICATION_ACTION_EVENT_ID),
                    intent.getStringExtra(SASCollectorIntentService.EXTRA_NOTIFICATION_CREATIVE_ID),
                    intent.getStringExtra(SASCollectorIntentService.EXTRA_NOTIFICATION_TASK_ID),
                    intent.getStringExtra(SASCollectorIntentService.EXTRA_NOTIFICATION_SPOT_ID),
                    uri);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Logger.debug(TAG, "Activity destroyed: %s", activity.getLocalClassName());
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Logger.debug(TAG, "Activity paused: %s", activity.getLocalClassName());
        // Paired with the spots store's onActivityResumed in onActivityResumed, so spots are
        // delivered only while an activity is resumed.
        SasCollector.getCollectorInstance().getSpotsStore().onActivityPaused(activity);
    }

    @Override
    public void onActivityPostResumed(@NonNull Activity activity) {

        // Click-throughs are handled on resume only when notification relaunch is disabled.
        if (SasCollector.getCollectorInstance().isNotificationRelaunchDisabled()) {

            Intent intent = activity.getIntent();

            if (    intent != null &&
                    intent.hasExtra(SASCollectorIntentService.EXTRA_NOTIFICATION_ID) ) {

                Logger.debug(TAG, "Notification click through Activity resumed for notification: " +
                        intent.getIntExtra(SASCollectorIntentService.EXTRA_NOTIFICATION_ID, 0));

                String uri = intent.getStringExtra(SASCollectorIntentService.EXTRA_NOTIFICATION_ACTION_LINK);
                String actionEventId = intent.getStringExtra(SASCollectorIntentService.EXTRA_NOTIFICATION_ACTION_EVENT_ID);
                String creativeId = intent.getStringExtra(SASCollectorIntentService.EXTRA_NOTIFICATION_CREATIVE_ID);
                String taskId = intent.getStringExtra(SASCollectorIntentService.EXTRA_NOTIFICATION_TASK_ID);
                String spotId = intent.getStringExtra(SASCollectorIntentService.EXTRA_NOTIFICATION_SPOT_ID);

                sendActionEvent(actionEventId, creativeId, taskId, spotId,uri);

                // The extras are removed from the activity's intent after sending. Later resumes
                // of this activity reuse that intent, so they no longer find the notification id and don't report
                // the click again.
                activity.getIntent().removeExtra(SASCollectorIntentService.EXTRA_NOTIFICATION_ID);
                activity.getIntent().removeExtra(SASCollectorIntentService.EXTRA_NOTIFICATION_ACTION_LINK);
                activity.getIntent().removeExtra(SASCollectorIntentService.EXTRA_NOTIFICATION_ACTION_EVENT_ID);
                activity.getIntent().removeExtra(SASCollectorIntentService.EXTRA_NOTIFICATION_CREATIVE_ID);
                activity.getIntent().removeExtra(SASCollectorIntentService.EXTRA_NOTIFICATION_TASK_ID);
                activity.getIntent().removeExtra(SASCollectorIntentService.EXTRA_NOTIFICATION_SPOT_ID);
                activity.getIntent().removeExtra(SASCollectorIntentService.EXTRA_NOTIFICATION_ACTION_EVENT_ID);
                activity.getIntent().removeExtra(SASCollectorIntentService.EXTRA_NOTIFICATION_ACTION_LINK);
            }

        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Logger.debug(TAG, "Activity resumed: %s", activity.getLocalClassName());

        SasCollector.getCollectorInstance().getSpotsStore().onActivityResumed(activity);

    } // onActivityResumed

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        Logger.debug(TAG, "Activity save instance state: %s", activity.getLocalClassName());
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Set on every start, including one skipped because of a reload.
        currentActivity = activity;
        Logger.debug(TAG, "Activity started: " + activity.getLocalClassName());

        // While reloading, exactly one start is skipped and the flag is cleared here.
        // onActivityStopped skips stops without clearing it, so the count does not change across
        // the reload.
        if (!reloading) {
            // Only the transition from 0 to 1 counts as entering the foreground. For example, A
            // starts (1), B starts (2), A stops (1): no focus or defocus is sent.
            if (foregroundCount.incrementAndGet() == 1) {
                // Goes to the foreground
                SasCollector.getCollectorInstance().refreshGeofences(activity);
                foreground = true;
                if (!SasCollector.getCollectorInstance().isFocusTrackingDisabled()) {
                    SasCollector.getCollectorInstance().sendLoadEvent("focus", null);
                }
            }
            Logger.debug(TAG, "Foreground counter : " + foregroundCount.get());
        }
        else {
            Logger.debug(TAG, "Ignoring due to activity reload.");
            reloading = false;
        }
    } // onActivityStarted

    @Override
    public void onActivityStopped(Activity activity) {
        Logger.debug(TAG, "Activity stopped: " + activity.getLocalClassName());

        if (!reloading) {
            // A count of 0 short-circuits, so the counter never goes below zero and the stop is
            // still treated as going to the background. This covers a stop with no counted start,
            // for example after attachActivity reset the count.
            if ((foregroundCount.get() == 0) || (foregroundCount.decrementAndGet() == 0)) {
                // Goes to the background
                currentActivity = null;
                foreground = false;
                if (!SasCollector.getCollectorInstance().isFocusTrackingDisabled()) {
                    SasCollector.getCollectorInstance().sendLoadEvent("defocus", null);
                }
            }

            Logger.debug(TAG, "Foreground counter : " + foregroundCount.get());
        }
        else {
            Logger.debug(TAG, "Ignoring due to activity reload.");
        }
    } // onActivityStopped
} // class
