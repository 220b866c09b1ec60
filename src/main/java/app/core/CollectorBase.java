/*
 * Defines the collector's public callback and listener types and a lazily created singleton whose
 * object is an anonymous subclass of SasCollector. getInstance builds that object on the first
 * call and returns the same one on every later call. In this base class initialize does nothing,
 * and every other operation throws NullPointerException, so all working behaviour comes from the
 * subclass overrides.
 */
package app.core;

import android.content.Context;

import app.inapp.MobileMessagingDelegate;

import java.util.Map;

public class CollectorBase {

    protected static final String TAG = "e";

    public interface IdentityCallback {
        void onResult(boolean success);
    }

    public interface IdentityListener {
        void onIdentity(String identity);
    }

    public interface StatusCallback {
        void onStatus(boolean success, String errorMessage);
    }

    public interface SpotsProvider {}
    public interface EventProvider {}
    public interface SpotsService {}
    public interface EventHandler {}
    public interface EventSink extends EventHandler {}
    public interface EventSource extends EventHandler {}
    /**
     * Receives beacon enter, exit and region notifications. SasCollector's beaconListener field
     * uses this nested type, which is separate from the app.beacon.BeaconListener interface that
     * SasCollector implements.
     */
    public interface BeaconListener {

        void onBeaconEntered(String uuid, short major, short minor);
        void onBeaconExited(String applicationId);
        void onRegionUpdate(String regionId);
    }

    /**
     * Holds the single collector once getInstance has created it; it stays set for the life of the
     * process.
     */
    private static CollectorBase instance;

    /**
     * Package-private, so subclasses and direct instances can only be created inside app.core.
     */
    CollectorBase() {
    }

    public static CollectorBase getInstance() {

        if (instance == null) {
            // The empty braces make an anonymous subclass, so getClass() does not return
            // SasCollector itself. That is why SasCollector.getCollectorInstance tests the type
            // with instanceof.
            instance = new SasCollector() {};
        }

        return instance;
    }

    public void initialize(Context context) {

    }

    public void addAppEvent(String name, Map<String, String> properties) {
        throw new NullPointerException();
    }

    public String getApplicationId() {
        throw new NullPointerException();
    }

    public String getApplicationVersion() {
        throw new NullPointerException();
    }

    public String buildSessionUri(String uri) {
        throw new NullPointerException();
    }

    public String getDeviceId() {
        throw new NullPointerException();
    }

    public MobileMessagingDelegate getSpotsConfig() {
        throw new NullPointerException();
    }

    public String getTagServer() {
        throw new NullPointerException();
    }

    public String getTenantId() {
        throw new NullPointerException();
    }

    public void setIdentity(final String type, final String value, final IdentityCallback callback) {
        throw new NullPointerException();
    }

    public boolean isInitialized() {
        throw new NullPointerException();
    }

    public void newPage(String page) {
        throw new NullPointerException();
    }

    public void shutdown() {
        throw new NullPointerException();
    }
}
