/*
 * Picks the PackageManager.resolveActivity overload by SDK level: from API 33 flags go in as
 * ResolveInfoFlags, and below that they go in as a plain int.
 */
package app.intent

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import app.banking.support.SdkVersion

@SuppressLint("NewApi")
fun PackageManager.resolveActivity(
    apiUtilHelper: SdkVersion,
    intent: Intent,
    flags: Int
): ResolveInfo? {
    return if (apiUtilHelper.isAtLeast(android.os.Build.VERSION_CODES.TIRAMISU)) {
        resolveActivity(intent, PackageManager.ResolveInfoFlags.of(flags.toLong()))
    } else {
        // A member function wins over an extension, so this calls the platform method and not this
        // function again.
        this.resolveActivity(intent, flags)
    }
}
