/*
 * Wraps two AndroidX permission queries: whether a rationale should be shown, and the current
 * grant status.
 */
package app.banking.support

import android.app.Activity
import android.content.Context
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/**
 * checks runtime permission state
 */
class PermissionChecker {
    /**
     * Casts the context to an Activity.
     */
    fun hasPermission(context: Context, permission: String) =
        ActivityCompat
            .shouldShowRequestPermissionRationale(context as Activity, permission)

    /**
     * Returns PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED.
     */
    fun checkPermission(context: Context, permission: String) =
        ContextCompat.checkSelfPermission(context, permission)
}
