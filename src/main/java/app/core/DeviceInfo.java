/*
 * Builds the attribute map of device, carrier, screen and locale data that goes with each
 * collector event. The first call to buildDeviceInfo computes the fixed attributes once and stores
 * them in the static cache. Every call then copies that cache and adds values that can change:
 * language, app version and visitor state. Each call also clears the session's first-session flag,
 * so only the first build in a new session reports the visitor as "new". getPlatform reads the
 * same cache.
 */
package app.core;

import android.content.Context;
import android.graphics.Point;
import android.os.LocaleList;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import app.util.DeviceUtils;
import app.util.Logger;

public class DeviceInfo {
    private static final String TAG = "b";

    /**
     * Stays null until the first buildDeviceInfo call and is never rebuilt afterwards, so if that
     * first call had a null context, the carrier and display keys stay missing for the life of the
     * process.
     */
    private static Map<String, String> cachedInfo = null;

    /**
     * Builds the device info map and returns a copy of it.
     *
     * @param context The current Activity or application Context
     * @return the Map object containing all device info for the event.
     */
    public static Map<String, String> buildDeviceInfo(Context context) {

        if (cachedInfo == null) {
            cachedInfo = new HashMap<String, String>();

            Logger.info(TAG, "SDK Version: %s", "1.89.0");
            cachedInfo.put("mobile_sdk_version", "1.89.0");

            cachedInfo.put("mobile_platform", "Android");
            cachedInfo.put("mobile_platform_version", DeviceUtils.getPlatformVersion());
            cachedInfo.put("mobile_device_model", DeviceUtils.getDeviceModel());
            cachedInfo.put("mobile_device_mfg", DeviceUtils.getManufacturer());

            if (context != null) {
                String networkOperator = null;
                TelephonyManager telephonyManager =
                        (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

                if (telephonyManager != null) {

                    String carrierName = telephonyManager.getNetworkOperatorName();
                    if (carrierName != null && carrierName.length() > 0) {
                        cachedInfo.put("mobile_carrier_name",
                                telephonyManager.getNetworkOperatorName());
                    }

                    networkOperator = telephonyManager.getNetworkOperator();
                    if (networkOperator != null) {
                        try {
                            // The operator string is the MCC (first three characters) followed by
                            // the MNC, so "310260" gives mcc "310" and mnc "260"; a string shorter
                            // than three characters makes substring throw, and the catch below
                            // then leaves out both codes.
                            String mcc = networkOperator.substring(0, 3);
                            String mnc = networkOperator.substring(3);

                            if (mcc != null && mcc.length() > 0) {
                                cachedInfo.put("mobile_country_code", mcc);
                            }

                            // An operator string of exactly three characters gives an empty mnc,
                            // which this check skips.
                            if (mnc != null && mnc.length() > 0) {
                                cachedInfo.put("mobile_network_code", mnc);
                            }

                        } catch (Exception ex) {
                            Logger.warn(TAG, "Invalid network operator: " + networkOperator);
                        }
                    }
                }

                double screenSizeInInches = 0;
                Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
                Point size = new Point();
                display.getSize(size);

                DisplayMetrics metrics = new DisplayMetrics();
                display.getMetrics(metrics);
                // The diagonal comes from pixels divided by dots per inch on each axis; for
                // example, 1920 px at 480 dpi is 4 in and 1080 px at 480 dpi is 2.25 in, giving
                // sqrt(16 + 5.06), about 4.59 in, which counts as a phone.
                float yInches = metrics.heightPixels / metrics.ydpi;
                float xInches = metrics.widthPixels / metrics.xdpi;

                screenSizeInInches = Math.sqrt(Math.pow(yInches, 2) + Math.pow(xInches, 2));

                String device_type;
                // The 6.5-inch bound is inclusive, so a diagonal of exactly 6.5 is labelled
                // tablet.
                if (screenSizeInInches >= 6.5)
                    device_type = "tablet";
                else device_type = "phone";

                cachedInfo.put("mobile_device_type", device_type);
                cachedInfo.put("mobile_screen_height", Integer.toString(size.y));
                cachedInfo.put("mobile_screen_width", Integer.toString(size.x));

            } else {
                Logger.warn(TAG, "Context is null, unable to determine carrier or display data.");
            }
        }

        // Callers get a fresh copy, so the per-call keys added below and any changes made by
        // callers never reach the cache.
        Map<String, String> retInfo = new HashMap<String, String>();
        retInfo.putAll(cachedInfo);

        if (context != null &&
                context.getResources() != null &&
                context.getResources().getConfiguration() != null) {

            Locale locale = null;

            // From API 24 (N) the configuration holds a list of locales and the first one is used;
            // older levels read the single locale field.
            if (DeviceUtils.getApiLevel() >= android.os.Build.VERSION_CODES.N) {
                LocaleList localeList = context.getResources().
                        getConfiguration().getLocales();
                if (localeList != null && localeList.size() > 0) {
                    locale = context.getResources().getConfiguration().
                            getLocales().get(0);
                }
            }
            else {
                locale = context.getResources().
                        getConfiguration().locale;
            }

            if (locale != null) {
                String langCode = getLanguageCode(context.getResources().
                        getConfiguration().locale);

                // Both keys get the same lowercased language code with no region, so an English
                // (US) locale yields "en".
                retInfo.put("mobile_app_language", langCode);
                retInfo.put("mobile_device_language", langCode);
            }
            else {
                Logger.warn(TAG, "Unable to determine current locale.");
            }
        }
        else {
            Logger.warn(TAG, "Unable to determine language from available context data.");
        }

        // The app version is read on every call rather than cached.
        retInfo.put("mobile_app_version", CollectorBase.getInstance().getApplicationVersion());

        // Because the flag is cleared here, the order of calls decides which event carries "new":
        // only the first build after the session is marked first gets it.
        if (SasCollector.getCollectorInstance().getSession().isFirstSession()) {
            retInfo.put("visitor_state", "new");
            // Turn off the initial new state.
            SasCollector.getCollectorInstance().getSession().setFirstSession(false);
        }
        else {
            retInfo.put("visitor_state", "returning");
        }

        return retInfo;
    }

    public static String getPlatform() {

        // Before any build this returns the literal that buildDeviceInfo stores under
        // "mobile_platform", so both paths give the same answer.
        if (cachedInfo == null) {
            return "Android";
        }
        return cachedInfo.get("mobile_platform");
    }

    private static String getLanguageCode(Locale locale) {

        String languageCode = "";

        // A null locale yields an empty code instead of throwing.
        if (null == locale) {
            return languageCode;
        }

        languageCode = locale.getLanguage().toLowerCase();

        return languageCode;
    }
}
