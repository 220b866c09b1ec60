/*
 * Picks the platform component from the device SDK level: level 34 or above, or an unreadable
 * level, gives ModernPlatformComponent, and anything lower falls back to the inherited default.
 * The level is read once by reflection, so a missing android.os.Build gives null instead of an
 * error.
 */
package app.platform

import component.PlatformComponent
import exception.suppression.SuppressedExceptionStrategy
import modern.ModernPlatformComponent

internal open class AndroidPlatformSupport : SuppressedExceptionStrategy() {
    private fun isSdkUnknownOrAtLeast(version: Int): Boolean {
        val sdkInt = SdkVersion.version
        // An unknown level counts as new enough; for example 33 returns false and 34 returns true.
        return sdkInt == null || sdkInt >= version
    }

    override fun defaultComponent(): PlatformComponent {
        return if (isSdkUnknownOrAtLeast(34)) ModernPlatformComponent() else super.defaultComponent()
    }

    private object SdkVersion {
        /**
         * Reflectively acquires `Build.VERSION.SDK_INT`; null when it is unavailable or not positive.
         */
        @JvmField
        val version: Int? = run {
            val build_version_sdk_int = try {
                Class
                    .forName("android.os.Build\$VERSION")
                    .getField("SDK_INT")
                    .get(null) as? Int
            } catch (e: Throwable) {
                null
            }
            // Zero or negative readings are treated as unavailable, so they also take the modern
            // branch.
            if (build_version_sdk_int == null || build_version_sdk_int <= 0) null
            else build_version_sdk_int
        }
    }
}
