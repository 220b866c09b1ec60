package app.banking.support

import android.os.Build

/**
 * Android SDK version checker wrapper, used to abstract API version checks
 */
class SdkVersion {
    fun isNewerThan(version: Int) = sdkInt > version
    fun isOlderThan(version: Int) = sdkInt < version
    fun isVersion(version: Int) = sdkInt == version
    fun isAtLeast(version: Int) = sdkInt >= version

    companion object {
        /**
         * Read once when the companion loads, so every instance compares against the same device
         * API level.
         */
        val sdkInt = Build.VERSION.SDK_INT
    }
}
