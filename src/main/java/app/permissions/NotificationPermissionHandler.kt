/*
 * Backs the notification-permission flow. It reports whether posting notifications is allowed,
 * stores a preference flag marking the intro screen as seen, and logs the user's grant or denial
 * as a tracking key. The methods share no state and can be called in any order.
 */
package app.permissions

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import app.base.DisposableViewModel
import app.banking.support.SdkVersion
import broker.storage.PreferenceKey
import broker.storage.PreferenceStorage
import com.solvevia.banking.base.util.permission.model.PermissionStatus
import compose.Keep2
import notifications.tracking.TrackingEventLogger
import notifications.tracking.TrackingKey
import permission.PermissionChecker

@Keep2
class NotificationPermissionHandler(
    private val permissionManager: PermissionChecker,
    private val preferenceStore: PreferenceStorage,
    private val trackingManager: TrackingEventLogger,
    private val apiUtilHelper: SdkVersion
) : DisposableViewModel() {

    @SuppressLint("InlinedApi")
    fun checkNotificationPermission(context: Context): PermissionStatus {
        return if (apiUtilHelper.isAtLeast(Build.VERSION_CODES.TIRAMISU))
            permissionManager.checkPermissionStatus(Manifest.permission.POST_NOTIFICATIONS, context)
        else PermissionStatus.PERMISSION_GRANTED
    }

    fun markIntroSeen() {
        preferenceStore.putBoolean(PreferenceKey.INTRO_SCREEN_SEEN.key, true)
    }

    /**
     * true logs the permission-given key, and false logs the revoked key.
     */
    fun trackPermissionResult(isGranted: Boolean) {
        if (isGranted) {
            trackingManager.trackKey(TrackingKey.getPermissionGivenKey())
        } else {
            trackingManager.trackKey(TrackingKey.getPermissionRevokedKey())
        }
    }
}
