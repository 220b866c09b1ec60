/*
 * Implements the collector. initialize resolves the Application from an Activity or Application
 * context, loads SASCollector.properties into config, then resolves and seeds the device ID. It
 * then starts the offline event thread and activity tracking and sets the initialized flag.
 * addAppEvent, newPage and beacon callbacks wrap their data in AppEvent objects and pass them to
 * sendEvents, which queues a QueueEventsTask on the TaskExecutor only while the collector is
 * initialized. shutdown clears that flag first, then stops event handling, beacon scanning and
 * lifecycle tracking, and finally clears the session.
 */
package app.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import app.beacon.BeaconId;
import app.beacon.BeaconScanner;
import app.beacon.BeaconScannerFactory;
import app.db.OfflineEventStore;
import app.geofence.GeofenceManager;
import app.geofence.LocationRequester;
import app.id.DeviceIdGenerator;
import app.id.IdGenerator;
import app.inapp.InAppMessageManager;
import app.inapp.MobileMessagingDelegate;
import app.offline.OfflineEventManager;
import app.task.BaseTask;
import app.task.DispatchTask;
import app.task.IdentitySendTask;
import app.task.ImageCleanupTask;
import app.task.QueueEventsTask;
import app.task.TaskExecutor;
import app.util.DeviceUtils;
import app.util.Logger;
import app.util.StringUtils;

import com.ralnoro.mkt.mobile.sdk.domain.AppEnvironment;
import com.ralnoro.mkt.mobile.sdk.domain.MobileEvent;
import com.ralnoro.mkt.mobile.sdk.domain.SessionData;
import com.ralnoro.mkt.mobile.sdk.domain.SimpleBeacon;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Implements app.beacon.BeaconListener so that enableBeaconScan can pass this to the scanner,
 * which then calls onBeaconInRange.
 */
public class SasCollector extends CollectorBase implements app.beacon.BeaconListener {

    private Application application = null;
    private ActivityTracker activityTracker = null;
    /**
     * Set true only near the end of a successful initialize; set false again if initialize throws
     * and at the start of shutdown. sendEvents, setIdentity, enableBeaconScan and
     * isLocationMonitoringDisabled check it.
     */
    private AtomicBoolean initialized = new AtomicBoolean(false);
    private String deviceId = null;
    private IdGenerator idGenerator = null;
    private JsonMapper jsonMapper;
    private SessionData session = null;
    private AppEnvironment environment = null;
    private Properties config;
    private SharedPreferences prefs = null;
    private boolean notificationRelaunchDisabled = false;
    private boolean focusTrackingDisabled = false;
    private boolean localSpotResources = false;
    private String localResourcesPath;
    private LocationRequester locationMonitor;
    /**
     * Used when remote.retries is absent; a configured value replaces the whole list through
     * parseIntegerList.
     */
    private List<Integer> remoteRetries = Arrays.asList(500, 1000);
    /**
     * Typed with the nested CollectorBase.BeaconListener, whose onBeaconEntered takes short major
     * and minor values.
     */
    private BeaconListener beaconListener;
    private IdentityListener identityListener;
    private boolean foregroundPushEnabled = false;
    /**
     * Static, so it is shared by all instances. A non-null value means a scan is currently
     * scheduled, and enableBeaconScan refuses to start a second one.
     */
    private static ScheduledFuture<?> beaconScanFuture;
    /**
     * When true, initialize keeps the in-memory deviceId and re-applies it through restoreDeviceId
     * instead of reading the stored ID.
     */
    private boolean deviceIdReset = false;
    private File remoteFilesDir = null;
    private InAppMessageManager spotsStore;
    private Map<String, Object> sessionAttributes;
    private TaskExecutor executor = new TaskExecutor();
    private MobileMessagingDelegate spotsConfig;

    /**
     * Package-private; instances come from CollectorBase.getInstance.
     */
    SasCollector() {
        super();
        session = new SessionData();
        idGenerator = new DeviceIdGenerator();
        config = new Properties();
    }

    /**
     * Collapses whitespace around commas, then parses each piece. "500 , 1500" gives [500, 1500].
     * Any piece that does not parse, such as in "500,x", empties the whole list instead of keeping
     * the pieces before it. A value made only of commas splits into no elements and returns null.
     */
    private List<Integer> parseIntegerList(String value) {
        String[] values = value.replaceAll("\\s*,\\s*", ",").split(",");
        if (values.length == 0) {
            return null;
        }

        List<Integer> result = new ArrayList<>(values.length);
        try {
            for (String stringValue : values) {
                result.add(Integer.parseInt(stringValue));
            }
        }
        catch (Exception ex) {
            result.clear();
        }

        return result;
    }

    /**
     * Returns null when the device ID, session or session ID is missing, which makes
     * buildSessionUri return null too. The sequence slot is always 0 and the timestamp is the
     * current epoch milliseconds.
     */
    private String buildSessionBindingParameter() {
        // "cde80dad-993b-4800-b014-af2025cd0355" -> "cde80dad993b4800b014af2025cd0355"
        // Session Binding "<app-installation-id>*<session-id>*<sequence-num>*<timestamp-ms>"
        String deviceId = getDeviceId();
        if (deviceId == null) {
            Logger.w(TAG, "No device ID available, unable to create session binding parameter.");
            return null;
        }

        deviceId = deviceId.replace("-", "");
        SessionData sessionData = getSession();
        if (sessionData == null) {
            Logger.w(TAG, "No session available, unable to create session binding parameter.");
            return null;
        }

        String sessionId = sessionData.getCurrentSessionId();
        if (sessionId == null) {
            Logger.w(TAG, "No session ID available, unable to create session binding parameter.");
            return null;
        }

        return String.format("%s*%s*0*%s", deviceId, sessionId, System.currentTimeMillis());
    }


    /**
     * Marks the session as a first session, persists the ID under device.id and resets the
     * session's stored identity and device token. The seed is built the same way as in initialize.
     * With the sample ID shown above, "cd" gives 0xCD << 8 = 0xCD00 and "55" gives 0x55, so the
     * seed is 0xCD55. The ID needs hex digits in its first two and last two characters.
     */
    private void restoreDeviceId(String deviceId) {
        getSession().setFirstSession(true);
        this.prefs.edit().putString("device.id", deviceId).apply();
        this.session.clear();
        int deviceSeed = Integer.parseInt(deviceId.substring(0, 2), 16) << 8;
        int threadSeed = Integer.parseInt(deviceId.substring(deviceId.length()-2), 16);
        session.setDeviceIdSeed(deviceSeed | threadSeed);
        session.clearLastIdentity();
        session.clearLastDeviceToken();
    }

    /**
     * Returns null when the identity can be sent, otherwise an error message. setIdentity only
     * checks whether the result is null.
     */
    private String validateIdentity(String type, String value) {

        String error = null;

        if (!isInitialized()) {
            return "SASCollector is not initialized";
        }

        if (type == null || value == null ||
                type.trim().isEmpty() || value.trim().isEmpty()) {
            return "Identity is called with empty type or value";
        }

        return error;
    }

    /**
     * @return true if the current platform is supported by the library.
     */
    @SuppressLint("ObsoleteSdkInt")
    public static boolean isSdkSupported() {
        // Rejects API levels below 23; initialize stops early when this returns false.
        if(DeviceUtils.getSdkInt() < 23) {
            Log.e(TAG, "Mobile spots not supported on Android OS Version: " + Build.VERSION.SDK_INT);
            return false;
        }
        return true;
    }

    /**
     * Runs the task on the singleton's executor, which is this object's executor whenever this
     * object is the singleton.
     */
    public static void execute(BaseTask task) {
        getCollectorInstance().getExecutor().execute(task);
    }

    /**
     * Checks with instanceof because the singleton is an anonymous subclass of SasCollector.
     */
    public static SasCollector getCollectorInstance() {

        CollectorBase collector = CollectorBase.getInstance();

        if (collector == null) {
            Logger.e(TAG, "SASCollector instance not initialized.");
            return null;
        }

        if (collector instanceof SasCollector) {
            return (SasCollector)collector;
        }
        else {
            Logger.e(TAG, "Unexpected SASCollector class: " + collector.getClass().getName());
            return null;
        }
    }

    public AppEnvironment getEnvironment() {
        return environment;
    }

    public Application getApplication() {
        return application;
    }

    public TaskExecutor getExecutor() {
        return executor;
    }

    /**
     * Values in config are already trimmed and non-blank because loadProperties filters them.
     */
    public String getProperty(String key, String defaultValue) {
        return config.getProperty(key, defaultValue);
    }

    /**
     * A value that is not a number, for example "abc", logs a warning and returns defaultValue.
     */
    public int getIntProperty(String key, int defaultValue) {
        String value = getProperty(key, null);
        if (value == null) {
            return defaultValue;
        }

        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            Logger.w(TAG, "Unexpected integer configuration value " + key +"=" + value);
            return defaultValue;
        }
    }

    public Activity getCurrentActivity(){
        if (activityTracker != null) {
            return activityTracker.getCurrentActivity();
        }
        else {
            return null;
        }
    }

    public IdentityListener getIdentityListener() {
        return this.identityListener;
    }

    public BeaconListener getBeaconListener() {
        return this.beaconListener;
    }

    /**
     * Same parsing as getIntProperty but boxed, so a null default can come back as null. Parse
     * failures are logged at error level.
     */
    public Integer getIntegerProperty(String key, Integer defaultValue) {
        String value = null;
        try {
            value = config.getProperty(key, null);
            if (value == null) {
                return defaultValue;
            }
            return Integer.parseInt(value);
        }
        catch (NumberFormatException e) {
            Logger.e(TAG, "Error parsing expected integer in configuration property " + key + " "+value);
            return defaultValue;
        }
    }

    /**
     * Created on the first call and reused afterwards.
     */
    public JsonMapper getJsonMapper() {
        if (this.jsonMapper == null) {
            this.jsonMapper = new JsonMapper();
        }

        return this.jsonMapper;
    }

    public String getLocalResourcesPath() {
        return localResourcesPath;
    }

    /**
     * The stored flag defaults to true, so monitoring stays disabled unless
     * location.monitoring.disabled has been stored as false. It also reports disabled before
     * initialization.
     */
    public boolean isLocationMonitoringDisabled() {
        if (isInitialized()) {
            return prefs.getBoolean("location.monitoring.disabled", true);
        }
        else {
            Logger.w(TAG, "SASCollector is not initialized, unable to determine location monitoring flag");
            return true;
        }
    }

    /**
     * @return the in-app store
     */
    public InAppMessageManager getSpotsStore() {
        // Created on the first call and reused afterwards.
        if (spotsStore == null) {
            this.spotsStore = new InAppMessageManager();
        }

        return spotsStore;
    }

    public File getRemoteFilesDir() {
        return remoteFilesDir;
    }

    public List<Integer> getRemoteRetries() {
        return remoteRetries;
    }

    public SessionData getSession() {
        return session;
    }

    public boolean isNotificationRelaunchDisabled() {
        return notificationRelaunchDisabled;
    }

    /**
     * Checks application.id, tenant.id and tag.server in that order and stops at the first invalid
     * one. initialize only logs a failure and goes on initializing.
     */
    public boolean validateConfiguration() {

        if (!StringUtils.isValid(getApplicationId())) {
            Logger.e(TAG, "Application ID is invalid");
            return false;
        }

        if (!StringUtils.isValid(getTenantId())) {
            Logger.e(TAG, "Tenant ID is invalid");
            return false;
        }

        if (!StringUtils.isValid(getTagServer())) {
            Logger.e(TAG, "Tag server is invalid");
            return false;
        }

        return true;
    }

    public boolean isFocusTrackingDisabled() {
        return focusTrackingDisabled;
    }

    public boolean isUsingLocalSpotResources() {
        return localSpotResources;
    }

    /**
     * Merges over the existing config rather than replacing it, so a blank entry such as
     * "tenant.id= " is dropped and any earlier value for that key stays in place. Kept values are
     * stored trimmed.
     */
    protected void loadProperties(Properties properties) {

        // don't override config with invalid values.
        for (String prop : properties.stringPropertyNames()) {
            String value = properties.getProperty(prop);
            if (value != null && value.trim().length() > 0) {
                this.config.setProperty(prop, properties.getProperty(prop).trim());
            } else {
                Logger.w(TAG, "Discarding invalid configuration " + prop + "=" + value);
            }
        }
    }

    public void refreshGeofences(Activity activity) {
        if (!isLocationMonitoringDisabled()) {
            if (locationMonitor != null) {
                locationMonitor.requestLocationUpdate(activity);
            }
        }
    }

    /**
     * The runnable is dropped, with only a warning, when no tracked activity exists or that
     * activity is finishing or destroyed.
     */
    public void runOnUiThread(Runnable runnable) {
        Activity activity = getCurrentActivity();
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            activity.runOnUiThread(runnable);
        } else {
            Logger.w(TAG, "Current Activity is not valid, unable to execute UI update.");
        }
    }

    @Override
    public void onBeaconInRange(String geofenceId, BeaconId beacon) {

        HashMap<String,String> params = new HashMap<>();
        params.put("beacon_uuid", beacon.getUuid());
        params.put("beacon_major", beacon.getMajor().toString());
        params.put("beacon_minor", beacon.getMinor().toString());
        params.put("geofence_id", geofenceId);

        getCollectorInstance().sendEvent(new AppEvent("device_enter_beacon", params), MobileEvent.SessionIndicator.NO_NEW_SESSION);

        if (beaconListener != null) {
            beaconListener.onBeaconEntered(beacon.getUuid(), beacon.getMajor(), beacon.getMinor());
        }
    }

    @Override
    public void addAppEvent(String name, Map<String, String> properties) {

        Logger.d("addAppEvent", name, properties);

        HashMap<String,String> eventProperties = null;
        if (properties != null) {
            eventProperties = new HashMap<>(properties);
        }
        sendEvent(new AppEvent(name, eventProperties), MobileEvent.SessionIndicator.NONE);
    }

    @Override
    public String getApplicationId() {

        return getProperty("application.id", null);
    }

    @Override
    public String getApplicationVersion() {

        // The application.version property takes precedence; otherwise the installed versionCode
        // is returned as a string. That lookup needs application, which is set by initialize, and
        // "unknownVersion" is returned only when the package lookup fails.
        String version = getProperty("application.version", null);

        if (version != null) {
            return version;
        }
        else {
            version = "unknownVersion";
            try {
                PackageInfo packageInfo = application.getPackageManager()
                        .getPackageInfo(application.getPackageName(), 0);
                version = packageInfo.versionCode + "";
            }
            catch (PackageManager.NameNotFoundException e) {
                // this is not likely to happen for the package we're using
            }

            return version;
        }
    }

    @Override
    public String buildSessionUri(String uri) {

        String sessionBinding = buildSessionBindingParameter();
        if (sessionBinding == null) {
            return null;
        }

        Uri.Builder builder = Uri.parse(uri).buildUpon();
        builder.appendQueryParameter("_ci_", sessionBinding);

        return builder.build().toString();
    }

    @Override
    public String getDeviceId() {
        return deviceId;
    }

    @Override
    public MobileMessagingDelegate getSpotsConfig() {
        return spotsConfig;
    }

    @Override
    public String getTagServer() {

        return getProperty("tag.server", null);
    }

    @Override
    public String getTenantId() {

        return getProperty("tenant.id", null);
    }

    @Override
    public void setIdentity(final String type, final String value, final IdentityCallback callback) {
        String error = validateIdentity(type, value);
        if (error != null) {

            if (callback != null) {
                callback.onResult(false);
            }

            return;
        }

        Logger.d("identity", type, value, callback);

        if (!getSession().identityUnchanged(value, type)) {
            getSession().setLastIdentity(value, type);

            getExecutor().execute(new IdentitySendTask(getApplication(), type, value, getDeviceId(), callback));
        }
        else {
            Logger.w(TAG, "Discarding duplicate identity %s %s", value, type);
            if (callback != null) {
                callback.onResult(true);
            }
        }
    }

    @Override
    public void initialize(Context context) {

        Logger.d("initialize", context);

        if (context == null) {
            Logger.e(TAG, "Context is null, unable to initialize.");
            return;
        }

        if (!isSdkSupported()) {
            return;
        }

        if (!isInitialized()) {

            try {

                Logger.i(TAG, "SASCollector initializing (%s)", context);

                // Only an Activity or an Application is accepted; any other Context, such as a
                // Service, ends initialization here.
                if (context instanceof Activity) {
                    Activity activity = (Activity)context;
                    this.application = activity.getApplication();
                }
                else if (context instanceof Application) {
                    this.application = (Application)context;
                }
                else {
                    Logger.e(TAG, "Context is neither Application nor Activity, unable to initialize.");
                    return;
                }

                this.environment = AppEnvironment.initialize(this.application);

                prefs = this.application.getSharedPreferences("com.ralnoro.mkt.mobile.sdk.SASCollector", Context.MODE_PRIVATE);
                // Removes a geofences entry that may remain in these preferences from older stored
                // data.
                if (prefs.contains("geofences")) {
                    Logger.w(TAG, "Removing unencrypted geofence data.");
                    prefs.edit().remove("geofences").apply();
                }

                if (!this.environment.hasInternetPermissions()) {
                    Logger.e(TAG, "SASCollector SDK failed to initialized: App does not have internet permissions.");
                    return;
                }

                if (!this.environment.hasGSONAvailable()) {
                    Logger.e(TAG, "GSON Parsing library not available, please include it in your project dependencies.");
                    return;
                }

                InputStream propertiesIn = null;
                try {
                    // Looks on the classpath first, then in assets. A missing assets file throws
                    // IOException, which is logged; initialization then continues with whatever
                    // config is already loaded, and validateConfiguration will report it.
                    propertiesIn = this.getClass().getClassLoader().getResourceAsStream("SASCollector.properties");
                    Properties properties = new Properties();
                    if (propertiesIn != null) {
                        Logger.v(TAG, "Loading configuration from classpath SASCollector.properties");
                        properties.load(propertiesIn);
                    }
                    else {
                        propertiesIn = this.application.getAssets().open("SASCollector.properties", AssetManager.ACCESS_STREAMING);
                        Logger.v(TAG, "Loading configuration from assets/SASCollector.properties");
                        properties.load(propertiesIn);
                    }

                    Logger.v(TAG, "Properties ("+properties.size()+"):");
                    for (String key : properties.stringPropertyNames()) {
                        Logger.v(TAG, key+"="+properties.getProperty(key));
                    }

                    loadProperties(properties);

                    // Queued only after the properties have loaded, so it receives the configured
                    // tenant ID; it is skipped when loading fails.
                    getExecutor().execute(new DispatchTask(getTenantId()));
                }
                catch (IOException e) {
                    Logger.e(TAG, "Unable to load SASCollector.properties configuration file.", e);
                }
                finally {
                    if (propertiesIn != null) {
                        try {
                            propertiesIn.close();
                        }
                        catch (IOException e) {
                            Logger.w(TAG, "Unable to close SASCollector.properties stream.");
                        }
                    }
                }

                if (!validateConfiguration()) {
                    Logger.e(TAG, "Configuration is invalid.");
                }

                // Each flag is enabled only by the value "true" in any letter case; anything else
                // leaves it false.
                notificationRelaunchDisabled =
                        getProperty("apprelaunch.disabled.on.notification.open", "false")
                                .equalsIgnoreCase("true");

                focusTrackingDisabled =
                        getProperty("disable.focus.tracking", "false")
                                .equalsIgnoreCase("true");

                localSpotResources =
                        getProperty("use.local.resources.for.spots", "false")
                        .equalsIgnoreCase("true");

                localResourcesPath =
                        getProperty("local.resources.path.for.spots", null);

                // The empty default skips parsing and keeps the built-in retry list.
                String retries = getProperty("remote.retries", "");
                if (!retries.isEmpty()) {
                    remoteRetries = parseIntegerList(retries);
                }

                foregroundPushEnabled =
                        getProperty("allow.foreground.push.notifications", "false")
                                .equalsIgnoreCase("true");

                // The device ID is resolved in this order: stored preference (unless a reset is
                // pending), then static.device.id, then a newly generated ID. Only a generated ID
                // is persisted and marked as a first session. A static ID is not stored and leaves
                // the session's first-session flag unchanged.
                if (!deviceIdReset) {
                    deviceId = prefs.getString("device.id", null);
                }
                else {
                    if (deviceId != null) {
                        restoreDeviceId(deviceId);
                        deviceIdReset = false;
                    }
                }

                if (deviceId == null) {

                    deviceId = getProperty("static.device.id", null);

                    if (deviceId == null) {
                        deviceId = idGenerator.generate();
                        Logger.i(TAG, "Generated new device ID: %s", deviceId);
                        prefs.edit().putString("device.id", deviceId).apply();

                        getSession().setFirstSession(true);
                    }
                    else {
                        Logger.v(TAG, "Using static device ID: " + deviceId);
                    }
                }
                else {
                    Logger.i(TAG, "DeviceID from SharedPreferences: %s", deviceId);
                    getSession().setFirstSession(false);
                }

                // Takes the first two and last two characters as hex bytes and packs them into a
                // 16-bit seed, which is logged with %04x. A non-hex ID throws here and is handled
                // by the catch below.
                int deviceSeed = Integer.parseInt(deviceId.substring(0, 2), 16) << 8;
                int threadSeed = Integer.parseInt(deviceId.substring(deviceId.length()-2), 16);

                session.setDeviceIdSeed(deviceSeed | threadSeed);

                Logger.i(TAG, "DeviceID seed is %04x", session.getDeviceIdSeed());

                // The store is initialized before the event-manager thread starts, so the thread
                // has the store ready when it runs.
                OfflineEventStore.initialize(this.application);
                Thread offlineEventHandler = new Thread(OfflineEventManager.getInstance(), "SASCollector Event Thread");
                offlineEventHandler.start();

                this.activityTracker = new ActivityTracker(this.application);
                application.registerActivityLifecycleCallbacks(activityTracker);

                this.locationMonitor = new LocationRequester();

                // Set before the first activity is attached and before the cache paths are set. An
                // exception in the remaining steps sets the flag back to false, but the event
                // thread and lifecycle callbacks registered above stay in place.
                initialized.set(true);
                Logger.i(TAG, "SASCollector initialized.");

                if (context instanceof Activity) {
                    // attach first activity to the lifecycle manager
                    Activity activity = (Activity)context;
                    // Attaching the launching Activity lets getCurrentActivity and runOnUiThread
                    // work before that activity's next lifecycle callback.
                    activityTracker.attachActivity(activity, true);
                }

                File cacheDir = new File(context.getCacheDir(), "sas");
                // Only the paths are built here; nothing in this method creates the directories.
                this.remoteFilesDir = new File(cacheDir, "remote_files");

                getExecutor().execute(new ImageCleanupTask());

                sessionAttributes = new HashMap<>();
            }
            catch (Exception e) {
                initialized.set(false);
                Logger.e(TAG, "Error initializing SASCollector: " + e.getClass().getSimpleName() + " " + e.getMessage());
            }
        }
        else {
            Logger.w(TAG, "SASCollector already initialized.");
        }

        // The base implementation does nothing.
        super.initialize(context);
    }

    @Override
    public boolean isInitialized() {

        return this.initialized.get();
    }

    @Override
    public void newPage(String uri) {

        Logger.d("newPage", uri);

        HashMap<String,String> pageProperties = new HashMap<>();
        pageProperties.put("uri", uri);

        try {
            new URI(uri);
            getCollectorInstance().sendLoadEvent("load", pageProperties);
        }
        catch(URISyntaxException e) {
            Logger.e(TAG, "Invalid URI (%s) :: %s", uri, e.getMessage());
        }
    }

    @Override
    public void shutdown() {

        Logger.d("shutdown");

        if (!isInitialized()) {
            Logger.w(TAG, "SASCollector is not initialized, ignoring request to shutdown.");
            return;
        }

        initialized.set(false);
        OfflineEventManager.getInstance().stop();
        disableBeaconScan();

        application.unregisterActivityLifecycleCallbacks(this.activityTracker);

        if (environment != null && environment.hasPlayServices()) {
            this.getExecutor().execute(new BaseTask() {
                @Override
                public void run() {
                    try {
                        Logger.i(TAG, "Clearing active geofences...");
                        GeofenceManager manager = new GeofenceManager();
                        manager.clearGeofences(application);
                        Logger.i(TAG, "Finished clearing active geofences.");
                    }
                    catch(Exception e) {
                        Logger.w(TAG, "Error clearing geofences: " + e.getMessage());
                    }
                }
            });
        }
        else {
            Log.d(TAG, "Play services not available, geofences will not be cleared.");
        }

        /* reset all the session state */
        getSession().clear();

        Logger.i(TAG, "Shutdown.");
    }

    public void sendEvent(AppEvent event, MobileEvent.SessionIndicator indicator) {
        // Arrays.asList gives a fixed-size list holding the single event.
        List<AppEvent> events = Arrays.asList(event);
        this.sendEvents(events, indicator);
    }

    public void sendLoadEvent(String name, Map<String, String> properties) {

        List<AppEvent> events = Arrays.asList(
                new AppEvent(name, properties));

        this.sendEvents(events, MobileEvent.SessionIndicator.NONE);
    }

    /**
     * A null list is also rejected, with the same not-initialized warning. Queued events are
     * handled later by QueueEventsTask on the executor.
     */
    public void sendEvents(List<AppEvent> events, MobileEvent.SessionIndicator indicator) {

        if (!isInitialized() || events == null) {
            Logger.w(TAG, "SASCollector is not initialized, discarding events");
            return;
        }

        SasCollector.execute(new QueueEventsTask(events, indicator));
    }

    public boolean isForegroundPushEnabled() {
        return foregroundPushEnabled;
    }

    /**
     * cancel(false) lets a scan that is already running finish. The future is cleared even when
     * cancel fails, so a later enableBeaconScan can schedule a new one.
     */
    public void disableBeaconScan() {
        Logger.i(TAG, "disableBeaconScan");
        if (beaconScanFuture != null) {
            if (beaconScanFuture.cancel(false)) {
                Logger.i(TAG, "Beacon scan canceled");
            } else {
                Logger.e(TAG, "Failed to cancel beacon scan.");
            }
            beaconScanFuture = null;
        }
    }

    /**
     * Needs an initialized collector, a BluetoothManager, an adapter and Bluetooth switched on. A
     * SecurityException leaves bluetoothEnabled false, so nothing is scheduled.
     */
    public void enableBeaconScan(List<SimpleBeacon> beacons, String group) {
        Logger.i(TAG, "enableBeaconScan");

        if (!isInitialized()) {
            Logger.w(TAG, "Unable to enable beacon scan, SDK is not initialized");
            return;
        }

        // test for Bluetooth support
        boolean bluetoothEnabled = false;
        try {
            BluetoothManager bluetoothManager = (BluetoothManager) application.getSystemService(Context.BLUETOOTH_SERVICE);
            if (bluetoothManager == null) {
                Logger.e(TAG, "Unable to get BluetoothManager");
                return;
            } else {
                BluetoothAdapter adapter = bluetoothManager.getAdapter();
                if (adapter == null) {
                    Logger.e(TAG, "Unable to get BluetoothAdapter");
                    return;
                } else {
                    bluetoothEnabled = adapter.isEnabled();
                }
            }
        } catch (SecurityException e) {
            Logger.e(TAG, "Unable to start beacon scan: " + e.getMessage());
        }

        if (bluetoothEnabled) {
            // Only one scan runs at a time, so a second call with different beacons is ignored.
            // Call disableBeaconScan first to replace the scan.
            if (beaconScanFuture == null) {
                BeaconScanner scanner = BeaconScannerFactory.create(beacons, group, this);
                // Starts immediately and repeats every beacon.frequency.seconds × 1000
                // milliseconds; the default 20 gives 20000 ms.
                beaconScanFuture = executor.scheduleAtFixedRate(
                        scanner,
                        0,
                        (long) getIntegerProperty("beacon.frequency.seconds", 20) * 1000,
                        TimeUnit.MILLISECONDS);
            } else {
                Logger.w(TAG, "Ignoring request to enable beacon scan, scan already in progress.");
            }
        } else {
            Logger.w(TAG, "Ignoring request to enable beacon scan, bluetooth is not enabled.");
        }
    }
}
