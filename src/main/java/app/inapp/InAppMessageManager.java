package app.inapp;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.core.AppEvent;
import app.core.CollectorBase;
import app.core.SasCollector;
import app.core.DeviceInfo;
import app.task.ImageDownloadTask;
import app.util.DeviceUtils;
import app.util.Logger;

import com.ralnoro.mkt.mobile.sdk.SASCollectorIntentService;
import com.ralnoro.mkt.mobile.sdk.domain.MobileEvent;
import com.ralnoro.mkt.mobile.sdk.domain.PushData;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Central class for managing any UI state for in-app messages and push notifications.
 */
public class InAppMessageManager implements ImageDownloadTask.DownloadListener, InAppMessageView.InAppActionListener {

    /**
     * The enum below moves from IDLE to DOWNLOADING in showInAppMessage and then to SHOW in
     * renderInAppMessage. Failure, dismissal and action set it back to IDLE.
     */
    private static final String LOG_TAG = "e";

    /**
     * State of in-app Activity UI object.
     */
    public enum DisplayState {

        /**
         * This is the only state in which showInAppMessage accepts a new message.
         */
        IDLE,
        /**
         * The graphic download is running. onSuccess or onFailure moves the state on from here.
         */
        DOWNLOADING,
        SHOW
    }

    // Store the data pulled down from the Push Message.
    private PushData pushData = null;

    // Store the local path to the in-app graphic.
    private String graphicPath = null;

    // ID of the currently rendered non-fragment in-app view.
    private Integer inAppViewId = null;

    /**
     * Set from the download callback and from UI-thread callbacks, so it is kept in an
     * AtomicReference. Only one in-app message is handled at a time.
     */
    private AtomicReference<DisplayState> state = new AtomicReference<>(DisplayState.IDLE);

    /**
     * Common method used to correctly set notification channel id, if API and build target values and
     * runtime values enable that functionality, on the provided Notification Builder object.
     *
     * @param context     Context
     * @param inpBuilder  Notification builder
     */
    private void setNotificationChannel(Context context, Notification.Builder inpBuilder){
        // Notification channels exist only on Android 8.0 (API 26) and later. Older levels post
        // without one.
        if(DeviceUtils.getSdkVersion() >= Build.VERSION_CODES.O){
            // Same preferences file that showNotification reads the icon settings from.
            SharedPreferences prefs = context.getSharedPreferences("com.ralnoro.mkt.mobile.sdk.SASCollector", 0);
            String notificationChannelName = prefs.getString("push.notification.channel.id", null);

            try{
                // getMethod throws when setChannelId is missing. The catch then returns and leaves
                // the builder without a channel id.
                Method builderMethod = inpBuilder.getClass().getMethod("setChannelId", String.class);

                if(builderMethod == null){
                    throw new Exception("No setChannelId method found.");
                }
            }catch(Exception ex){
                Logger.warn(LOG_TAG, "Error accessing notification channel API, support-v4 library dependency may need update.");
                return;
            }

            // No configured id falls back to the "miscellaneous" channel id.
            if(notificationChannelName == null){
                Logger.debug(LOG_TAG, "Using default notification channel.");
                notificationChannelName = "miscellaneous";
            }

            NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel channel = notificationManager.getNotificationChannel(notificationChannelName);

            // A missing or blocked channel only skips setChannelId. showNotification still calls
            // notify() afterwards.
            if(channel == null){
                Logger.error(LOG_TAG, "Notification channel %s not found", notificationChannelName);
                return;
            }

            if(channel.getImportance() == NotificationManager.IMPORTANCE_NONE){
                Logger.warn(LOG_TAG, "Notification channel is blocked.");
                return;
            }

            inpBuilder.setChannelId(notificationChannelName);
        }else{
            Logger.info(LOG_TAG, "Pre-8.0 Android level, skipping notification channel.");
        }
    }

    private boolean isFragmentActivity(Activity activity){
        // Both removeInAppMessage and renderInAppMessage use this test, so removal looks in the
        // same place the message was rendered. Fragments are used only when the environment
        // reports Jetpack fragments and the activity is a FragmentActivity. Otherwise the
        // InAppWrapperView path is used.
        return SasCollector.getCollectorInstance().getEnvironment().hasJetpackFragments() && activity instanceof FragmentActivity;
    }

    /**
     * Removes any current In App message dialog fragment from the current Activity.
     */
    private void removeInAppMessage() {

        Logger.debug(LOG_TAG, "Removing current in-app message.");

        // This is null when no activity is current, for example while the app is in the
        // background.
        Activity activity = SasCollector.getCollectorInstance().getCurrentActivity();

        if (activity != null) {
            // If the support library is present check if this in-app is a fragment in the activity.
            if(isFragmentActivity(activity)){
                FragmentManager fragmentManager = ((FragmentActivity)activity).getSupportFragmentManager();
                // renderInAppMessage uses the same tag to detect an already rendered message.
                Fragment fragment = fragmentManager.findFragmentByTag("sas.mobile.message.tag");
                if (fragment instanceof InAppMessageHost) {
                    ((InAppMessageHost)fragment).dismiss();
                }
            }else if(inAppViewId != null){
                // Non-fragment IAM path, get reference to currently rendered view.
                InAppWrapperView view = (InAppWrapperView)activity.findViewById(inAppViewId);

                if(view != null){
                    // If it exists, remove it from the view hierarchy and notify the listener.
                    view.close();
                }else{
                    Logger.error(LOG_TAG, "No current in-app found by ID " + inAppViewId);
                }
            }else{
                Logger.debug(LOG_TAG, "No in-app active.");
            }
        } else {
            Logger.warn(LOG_TAG, "No current activity, unable to remove current in-app message.");
        }
    }

    /**
     * Show the current Activity Dialog Fragment object.
     */
    private void renderInAppMessage() {

        // Must run on the UI thread. Callers check that pushData is non-null first. Every branch
        // ends in SHOW or IDLE, so the state never stays DOWNLOADING.
        Logger.debug(LOG_TAG, "Rendering in-app message.");

        Activity activity = SasCollector.getCollectorInstance().getCurrentActivity();

        if (activity != null) {
            Fragment fragment;
            // Check if the support library is present in the environment.
            if(isFragmentActivity(activity)){
                FragmentActivity fragmentActivity = (FragmentActivity)activity;
                fragment = fragmentActivity.getSupportFragmentManager().findFragmentByTag("sas.mobile.message.tag");
                // An existing tagged fragment, such as one the FragmentManager kept across a
                // recreation, is reused. Only its listener is re-bound to this manager.
                if (fragment == null) {
                    Logger.debug(LOG_TAG, "Adding new fragment for in-app message.");

                    InAppMessageHost host;
                    if ("creative.mobileInAppMessage.large".equals(pushData.template)) {
                        host = new InAppMessageDialogFragment();
                    } else if ("creative.mobileInAppMessage.small".equals(pushData.template)) {
                        host = new InAppSmallMessageDialogFragment();
                    } else {
                        Logger.error(LOG_TAG, "Unexpected in-app message template: " + pushData.template);
                        // Unknown templates are dropped and the state returns to IDLE so later
                        // messages are still accepted.
                        state.set(DisplayState.IDLE);
                        return;
                    }

                    host.setInAppActionListener2(this);

                    // The host receives the push data as JSON and the downloaded file path under
                    // "bmp_parcel" through setArguments.
                    Bundle stateBundle = new Bundle();
                    stateBundle.putString("push_data", SasCollector.getCollectorInstance().getJsonMapper().toJson(pushData));
                    stateBundle.putString("bmp_parcel", graphicPath);
                    host.setArguments(stateBundle);

                    host.showInManager(fragmentActivity.getSupportFragmentManager());
                    state.set(DisplayState.SHOW);
                } else {
                    Logger.debug(LOG_TAG, "Fragment already rendered: " + fragment.getClass().getName());

                    if (fragment instanceof InAppMessageHost) {
                        InAppMessageHost host = (InAppMessageHost)fragment;
                        host.setInAppActionListener2(this);
                        state.set(DisplayState.SHOW);
                    } else {
                        Logger.error(LOG_TAG, "Unexpected fragment class: " + fragment.getClass().getName());
                        state.set(DisplayState.IDLE);
                    }
                }
            }else{      // Non-fragment IAM rendering
                try{
                    // A null id, or an id not present in this activity (for example after the
                    // activity was recreated), leads to a fresh view.
                    InAppWrapperView inAppWrapperView = inAppViewId == null ? null : (InAppWrapperView)activity.findViewById(inAppViewId);

                    if(inAppWrapperView == null){
                        Logger.debug(LOG_TAG, "Rendering new non-fragment in-app.");
                        inAppWrapperView = new InAppWrapperView(activity, pushData, graphicPath);

                        // Kept so removeInAppMessage and later resumes can find this view with
                        // findViewById.
                        inAppViewId = inAppWrapperView.getId();

                        inAppWrapperView.setInAppActionListener(this);

                        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        // Overlays the wrapper at full size on top of the activity's existing
                        // content.
                        activity.addContentView(inAppWrapperView, params);
                        // The wrapper's back-key listener only receives keys while the wrapper has
                        // focus.
                        inAppWrapperView.requestFocus();
                        state.set(DisplayState.SHOW);
                    }else{
                        Logger.debug(LOG_TAG, "Non-fragment in-app already rendered: " + inAppViewId);
                        state.set(DisplayState.SHOW);
                    }
                }catch(Exception ex){
                    Logger.warn(LOG_TAG, "Failed to render IAM: " + ex.getMessage());
                    // Any rendering failure returns to IDLE so the manager is not stuck in
                    // DOWNLOADING.
                    state.set(DisplayState.IDLE);
                }
            }
        } else {
            Logger.warn(LOG_TAG, "Current Activity is no longer valid, unable to render IAM");
            state.set(DisplayState.IDLE);
        }
    }

    /**
     * Displays a notification for the data values present in the PushData object using the current
     * system context.
     *
     * @param context     Context
     * @param data        Push Data used for the Notification appearance and Intent configuration
     * @param id          Spot ID for tracking notification events
     */
    private void showNotification(Context context, PushData data, String id) {

        if (context == null) {
            Logger.error(LOG_TAG, "Null context passed to showNotification.");
            return;
        }

        // Truncated to the low 32 bits of the clock. For example, 1,700,000,000,123 ms becomes
        // -807,049,093, so negative ids are possible. Two notifications in the same millisecond
        // share an id, and the second replaces the first.
        int notificationId = (int) System.currentTimeMillis();

        SharedPreferences prefs = context.getSharedPreferences("com.ralnoro.mkt.mobile.sdk.SASCollector", 0);

        ApplicationInfo applicationInfo = null;
        int resId, iconColor;
        try {
            applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                PackageManager.GET_META_DATA);
            // Falls back to the app icon when no icon resource is configured. A color of 0 means
            // no color is set.
            resId = prefs.getInt("mobile.message.icon.resource", applicationInfo.icon);
            iconColor = prefs.getInt("mobile.message.icon.color.resource", 0);

        } catch (PackageManager.NameNotFoundException e) {
            Logger.error(LOG_TAG, "Error loading application info: " + e.getMessage());
            return;
        }

        Notification.Builder notificationBuilder = new Notification.Builder(context);

        /*
         * Notification style
         */
        Notification.Style notificationStyle = null;
        // Here graphic is a local file path set after the download. A failed download has already
        // nulled it, which leads to the text style.
        if (data.content.graphic != null && data.content.graphic.trim().length() != 0) {
            Bitmap icon;
            try {
                FileInputStream graphicStream = new FileInputStream(new File(data.content.graphic));
                try {
                    icon = BitmapFactory.decodeStream(graphicStream);
                } finally {
                    graphicStream.close();
                }

                if (icon == null) {
                    Logger.error(LOG_TAG, "Error loading notification graphic");
                    // An undecodable graphic drops the whole notification rather than falling back
                    // to text.
                    return;
                }
                // The null large icon in the expanded view keeps the picture from appearing twice.
                // The collapsed view still shows it through setLargeIcon.
                Notification.BigPictureStyle big = new Notification.BigPictureStyle()
                .bigPicture(icon)
                .bigLargeIcon((Bitmap) null)
                .setSummaryText(data.content.body);
                notificationBuilder.setLargeIcon(icon);
                if (data.content.title != null) {
                    big.setBigContentTitle(data.content.title);
                }
                notificationStyle = big;
            } catch (Exception e) {
                Logger.error(LOG_TAG, "Error loading notification graphic: " + e.getClass().getSimpleName() + " " + e.getMessage());
                return;
            }
        } else {
            Notification.BigTextStyle bigText = new Notification.BigTextStyle().bigText(data.content.body);

            notificationStyle = bigText;

            if (data.content.title != null) {
                bigText.setBigContentTitle(data.content.title);
            }
        }

        notificationBuilder.setStyle(notificationStyle);
        notificationBuilder.setSmallIcon(resId);

        /*
         * Title, body and other attributes
         */
        if (data.content.title != null) {
            notificationBuilder.setContentTitle(data.content.title);
        } else {
            PackageManager pm = context.getPackageManager();
            // Without a title, the app's label is used.
            notificationBuilder.setContentTitle(pm.getApplicationLabel(applicationInfo));
        }

        notificationBuilder.setContentText(data.content.body);
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setShowWhen(true);

        if(DeviceUtils.getSdkVersion() >= Build.VERSION_CODES.O && iconColor != 0){
            notificationBuilder.setColor(iconColor);
        }
        /*
         *  Intent configuration
         */
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());

        // By default the notification opens the app's launcher activity.
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);

        // Only the first action's link is offered to the delegate.
        if (data.actions != null &&
            data.actions.length != 0 &&
            data.actions[0].link != null) {

            MobileMessagingDelegate delegate = SasCollector.getCollectorInstance().getSpotsConfig();

            /*
             *  If we have a delegate, see if an Intent is provided for the Action URL.
             */
            if (delegate != null) {
                Intent delegateIntent = delegate.getNotificationIntent(data.actions[0].link);

                if (delegateIntent != null) {
                    // The delegate's Intent replaces the launch Intent completely. The tracking
                    // extras below are added to whichever Intent is used.
                    launchIntent = delegateIntent;
                } else {
                    Logger.info(LOG_TAG, "No Notification Intent provided by MobileMessagingDelegate, notification will open default launch Intent for app");
                }
            }
        }

        // Notification ID to track the notification.
        launchIntent.putExtra(SASCollectorIntentService.EXTRA_NOTIFICATION_ID, notificationId);

        // Creative ID for tracking notification events
        launchIntent.putExtra(SASCollectorIntentService.EXTRA_NOTIFICATION_CREATIVE_ID, data.creativeId);

        // Task ID for tracking notification events
        launchIntent.putExtra(SASCollectorIntentService.EXTRA_NOTIFICATION_TASK_ID, data.taskId);

        // Event ID for tracking notification events
        launchIntent.putExtra(SASCollectorIntentService.EXTRA_NOTIFICATION_EVENT_ID, data.eventId);

        // Spot ID for tracking notification events
        launchIntent.putExtra(SASCollectorIntentService.EXTRA_NOTIFICATION_SPOT_ID, id);

        // Action event and link data for response and tracking
        if (data.actions != null && data.actions.length > 0) {
            Logger.debug(LOG_TAG, "Adding action: %s %s", data.actions[0].event, data.actions[0].link);

            launchIntent.putExtra(SASCollectorIntentService.EXTRA_NOTIFICATION_ACTION_EVENT_ID, data.actions[0].event);
            launchIntent.putExtra(SASCollectorIntentService.EXTRA_NOTIFICATION_ACTION_LINK, data.actions[0].link);
        } else {
            Logger.warn(LOG_TAG, "No actions in message.");
        }

        // getExtras is non-null here because extras were just added.
        for (String key : launchIntent.getExtras().keySet()) {
            Logger.debug(LOG_TAG, "Outbound Intent extra: %s=%s", key, launchIntent.getExtras().get(key));
        }

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addNextIntent(launchIntent);
        // The per-notification request code keeps separate notifications from sharing one
        // PendingIntent and its extras. FLAG_ONE_SHOT allows it to fire once.
        PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(notificationId, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_ONE_SHOT);

        // With relaunch disabled, the Intent is wrapped directly, without the task stack built
        // above.
        PendingIntent pendingIntent = SasCollector.getCollectorInstance().isNotificationRelaunchDisabled() ?
                new PendingIntentFactory().createActivityPendingIntent(context, launchIntent) : resultPendingIntent;
        notificationBuilder.setContentIntent(pendingIntent);

        // Runs after every other builder setting. It may leave the channel unset.
        setNotificationChannel(context, notificationBuilder);

        // Notify or push the Notification object.
        NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(notificationId, notificationBuilder.build());

    }

    /**
     * Called when an error occurs during a ImageDownloadTask.
     *
     * @param error Error message
     */
    @Override
    public void onFailure(String error) {
        // Returns to IDLE so the next showInAppMessage is accepted.
        state.set(DisplayState.IDLE);
    }

    /**
     * Called when an image is successfully downloaded in an ImageDownloadTask.
     *
     * @param filePath Path to the image on the device
     */
    @Override
    public void onSuccess(String filePath) {
        // Written on the download callback's thread before the render is posted, where the UI
        // thread reads it.
        graphicPath = filePath;

        // Views and fragments may only be touched on the UI thread.
        SasCollector.getCollectorInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The in-app data may have been cleared while the graphic was downloading.
                    if (pushData == null) {
                        Logger.warn(LOG_TAG, "In-app data no longer valid, unable to render.");
                        return;
                    }
                    renderInAppMessage();
                } catch (Exception e) {
                    Logger.error(LOG_TAG, "Error rending in-app in UI thread: " + e.getMessage());
                }
            }
        });

        // Recorded as soon as the download succeeds, before the posted render has run.
        CollectorBase.getInstance().addAppEvent("spot_viewable", getEventData());
    }

    /**
     * Retrieve the map of event data for the collector sendEvent operations during mobile messaging.
     *
     * @return Event data for in-app or push notification interactions
     */
    public Map<String, String> getEventData() {
        Map<String, String> eventData = new HashMap<>();

        if (pushData != null) {
            eventData.put("creative_id", pushData.creativeId);
            eventData.put("task_id", pushData.taskId);
            // Example: application id "abc" and the small template give
            // "abc_creative.mobileInAppMessage.small".
            eventData.put("spot_id", String.format("%s_%s", CollectorBase.getInstance().getApplicationId(), pushData.template));
            eventData.put("event_id", pushData.eventId);

        } else {
            // Returns an empty map, and callers still add their own entries to it.
            Logger.error(LOG_TAG, "Unable to gather event data, current PushData not available.");
        }

        return eventData;
    }

    /**
     * Display the requested in-app message.
     *
     * @param context Application context
     * @param data    Push data description for the in-app message
     * @param id      Spot ID
     * @return True if the message was presented, false otherwise
     */
    public boolean showInAppMessage(final Context context, PushData data, final String id) {

        // Only process the message when no in-app message is downloading or showing.
        if (state.get() != DisplayState.IDLE) {
            // Requests arriving while another message is downloading or showing are rejected, not
            // queued.
            Logger.warn(LOG_TAG, "Ignoring in-app message request, IAM state is " + state.get());
            return false;
        }

        // Verify there is an active Activity and a graphic to display the message.
        if (SasCollector.getCollectorInstance().getCurrentActivity() == null ||
                data.content == null ||
                data.content.graphic == null) {
            Logger.info(LOG_TAG, "No current activity, unable to show mobile message");
            return false;
        }

        // Set the instance's active message to the parsed data.
        pushData = data;

        // Set before the download starts, so further requests are rejected while it runs.
        state.set(DisplayState.DOWNLOADING);

        SasCollector.getCollectorInstance().getExecutor().execute(new ImageDownloadTask(pushData.content.graphic, this));

        return true;
    }

    /**
     * Display the requested push notification if the app is not in focus.
     *
     * @param context   Application context
     * @param data      Push data description for the push notification
     * @param eventData Event data for the notification
     */
    public void showPushNotification(final Context context, final PushData data, final Map<String, String> eventData) {
        // Skip the push notification when an activity is in focus and foreground push notifications are disabled.
        if (SasCollector.getCollectorInstance().getCurrentActivity() != null && !SasCollector.getCollectorInstance().isForegroundPushEnabled()) {
            // Foreground notifications are shown only when the collector enables them.
            Logger.debug(LOG_TAG, "Ignoring push notification, app is in focus.");
            return;
        }

        // Download the graphic if it exists and is valid, then show the notification.
        if (data.content.graphic != null && data.content.graphic.trim().length() > 0) {
            SasCollector.getCollectorInstance().getExecutor().execute(new ImageDownloadTask(data.content.graphic, new ImageDownloadTask.DownloadListener() {

                /**
                 * Called when an image is successfully downloaded in an ImageDownloadTask.
                 *
                 * @param filePath Path to the image on the device
                 */
                @Override
                public void onSuccess(String filePath) {
                    // Store the file path and then display the updated push message graphic and content.
                    data.content.graphic = filePath;

                    String spotId = eventData.get("spot_id");
                    // Uses the app context, since the context passed in may no longer be valid
                    // when the download finishes.
                    InAppMessageManager.this.showNotification(SasCollector.getCollectorInstance().getApplication(), data, spotId);
                }

                /**
                 * Called when an error occurs during a ImageDownloadTask.
                 *
                 * @param error Error message
                 */
                @Override
                public void onFailure(String error) {
                    Logger.error(LOG_TAG, "Error during notification graphic download: " + error);
                    // Clearing the graphic makes showNotification use the text style instead of
                    // failing to decode.
                    data.content.graphic = null;
                    
                    String spotId = eventData.get("spot_id");
                    InAppMessageManager.this.showNotification(SasCollector.getCollectorInstance().getApplication(), data, spotId);
                }
            }));
        } else {
            String spotId = eventData.get("spot_id");
            showNotification(context, data, spotId);
        }

        // Adds to the caller's map. The event is sent right away, before any asynchronous download
        // or notification has finished.
        eventData.put("mobile_platform", DeviceInfo.getPlatform());
        SasCollector.getCollectorInstance().sendEvent(new AppEvent("spot_viewable", eventData), MobileEvent.SessionIndicator.NO_NEW_SESSION);

    }

    @Override
    public void onDismiss() {
        Logger.debug(LOG_TAG, "In-app message dismissed.");

        try {
            // Without push data, no delegate callback or event is sent, but the finally block
            // still resets.
            if (pushData != null) {
                if (CollectorBase.getInstance().getSpotsConfig() != null) {
                    CollectorBase.getInstance().getSpotsConfig().onInAppMessageDismissed();
                }

                Map<String, String> eventData = getEventData();
                CollectorBase.getInstance().addAppEvent(pushData.dismissEvent, eventData);
            } else {
                Logger.error(LOG_TAG, "Unexpected in-app message dismiss, no current push data.");
            }
        } finally {
            // Runs even if the delegate or event call throws, so the manager cannot stay in SHOW.
            pushData = null;
            graphicPath = null;
            inAppViewId = null;

            state.set(DisplayState.IDLE);
        }
    }

    /**
     * Remove the current in-app message UI when the Activity has been paused, if dismissing
     * in-app messages on activity pause is enabled in the collector properties.
     *
     * @param activity Current activity that has been paused
     */
    public void onActivityPaused(Activity activity) {
        // Ensure that this operation is not being performed for a configuration change.
        if (!activity.isChangingConfigurations()) {
            // The property is read as text. Anything but "true" (case-insensitive) keeps the
            // message up.
            if(Boolean.parseBoolean(SasCollector.getCollectorInstance().getProperty("dismiss.in-app.on.activity.pause", Boolean.FALSE.toString()))){
                removeInAppMessage();
            }
        } else {
            // The message is kept across a configuration change. onActivityResumed then renders it
            // into the recreated activity.
            Logger.debug(LOG_TAG, "Configuration change.");
        }
    }

    /**
     * Show the local in-app UI fragment or View if the activity has resumed and there is data set
     * up for the current in-app message.
     *
     * @param activity Activity that has been resumed in the lifecycle
     */
    public void onActivityResumed(Activity activity) {
            // Only a message already in SHOW is re-rendered. A DOWNLOADING message is rendered by
            // onSuccess instead.
            if (state.get() == DisplayState.SHOW && pushData != null) {
                    renderInAppMessage();
            }
    }

    /**
     * Handle custom logic when a user has acted on the current in-app message.
     *
     * @param view The in-app message view.
     * @param action The value of the action in the in-app template.
     * @param link The URL for the action.
     */
    @Override
    public void onAction(InAppMessageView view, String action, String link) {
        Logger.debug(LOG_TAG, "In-app message action: " + action + " " + link);

        try {
            // The event data must be read before the finally block clears pushData.
            Map<String, String> eventData = getEventData();
            eventData.put("uri", link);
            CollectorBase.getInstance().addAppEvent(action, eventData);

            if (CollectorBase.getInstance().getSpotsConfig() != null) {
                CollectorBase.getInstance().getSpotsConfig().onActionUrl(link, MobileMessagingDelegate.MessageSource.IN_APP_MESSAGE);
            }
        } finally {
            pushData = null;
            graphicPath = null;
            inAppViewId = null;

            state.set(DisplayState.IDLE);
        }
    }
}
