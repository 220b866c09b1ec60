/*
 * Checks whether the device has a system activity for the wireless settings screen, so callers
 * know whether wirelessSettingsIntent can be launched.
 */
package app.intent

import android.content.Intent
import android.content.pm.PackageManager
import android.provider.Settings
import app.banking.support.SdkVersion

class WirelessSettingsChecker(
    private val packageManager: PackageManager,
    private val apiUtilHelper: SdkVersion
) {
    /**
     * A new Intent is built on each read, so changes made by a caller are not shared.
     */
    val wirelessSettingsIntent: Intent
        get() = Intent(Settings.ACTION_WIRELESS_SETTINGS)

    fun hasWirelessSettings(): Boolean {
        // Only activities that take default-category intents and are part of the system image
        // count as a match.
        val flags = PackageManager.MATCH_DEFAULT_ONLY or PackageManager.MATCH_SYSTEM_ONLY
        // From API 33 the flags are passed as ResolveInfoFlags.
        return if (apiUtilHelper.isAtLeast(33)) {
            packageManager.resolveActivity(wirelessSettingsIntent, PackageManager.ResolveInfoFlags.of(flags.toLong()))
        } else {
            packageManager.resolveActivity(wirelessSettingsIntent, flags)
        } != null
    }
}
