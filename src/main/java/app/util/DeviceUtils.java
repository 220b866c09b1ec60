/*
 * Exposes Build fields through static getters and cannot be instantiated.
 */
package app.util;

import android.os.Build;

/**
 * The device and platform details the marketing SDK reports.
 */
public final class DeviceUtils {

    private DeviceUtils() {
    }

    /**
     * getSdkInt, getSdkVersion and getApiLevel return the same Build.VERSION.SDK_INT.
     */
    public static int getSdkInt() {
        return Build.VERSION.SDK_INT;
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static int getApiLevel() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * A release name string, not the SDK integer the getters above return.
     */
    public static String getPlatformVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }
}
