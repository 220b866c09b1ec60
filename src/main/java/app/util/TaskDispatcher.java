package app.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Dispatches the marketing SDK's work for a tenant and holds the SDK's stored values. This build
 * has no marketing backend to hand work to: a dispatch only records the tenant.
 */
public class TaskDispatcher {

    private static final TaskDispatcher instance = new TaskDispatcher();
    private static final Storage storage = new Storage();

    private volatile String tenantKey;

    public static TaskDispatcher getInstance() {
        return instance;
    }

    public static Storage getStorage() {
        return storage;
    }

    public void dispatch(String key) {
        tenantKey = key;
        Logger.debug("TaskDispatcher", "Dispatched tenant %s", key);
    }

    /**
     * The SDK's values, kept in the app's private preferences.
     */
    public static class Storage {

        private SharedPreferences prefs(Context ctx) {
            return ctx.getSharedPreferences("com.ralnoro.mkt.mobile.sdk.storage", Context.MODE_PRIVATE);
        }

        public String getString(Context ctx, String key, String defaultValue) {
            return prefs(ctx).getString(key, defaultValue);
        }

        public void putString(Context ctx, String key, String value) {
            prefs(ctx).edit().putString(key, value).apply();
        }

        public void remove(Context ctx, String key) {
            prefs(ctx).edit().remove(key).apply();
        }
    }
}
