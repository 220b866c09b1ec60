/*
 * Maps a runtime permission to a status by combining the platform grant check with a first-time
 * flag. The flag is kept in preference storage under the permission name. A granted permission
 * always yields granted. Otherwise the wrapper's hasPermission result, then the stored flag,
 * choose between denied, needed and denied-with-never-ask.
 */
package permission

import androidx.compose.runtime.internal.StabilityInferred as z_2
import android.content.Context
import android.content.pm.PackageManager
import broker.storage.PreferenceStorage
import com.solvevia.banking.base.util.permission.model.PermissionStatus
import app.banking.support.PermissionChecker as ContextCompatWrapper

@z_2(parameters = 0)
class PermissionChecker(
    private val contextCompatWrapper: ContextCompatWrapper,
    private val preferenceStore: PreferenceStorage,
) {
    private fun storeFirstTime(permissionName: String, isFirstTime: Boolean) {
        preferenceStore.putBoolean(permissionName, isFirstTime)
    }

    /**
     * A missing entry counts as first time, so a permission never stored is reported as needed.
     */
    private fun isFirstTime(permissionName: String): Boolean =
        preferenceStore.getBoolean(permissionName) ?: true

    private fun isNotGranted(permission: String, context: Context) =
        contextCompatWrapper.checkPermission(context, permission) != PackageManager.PERMISSION_GRANTED

    fun checkPermissionStatus(
        permission: String,
        context: Context,
        isClicked: Boolean = true
    ): PermissionStatus {
        return if (isNotGranted(permission, context)) {
            when {
                // Checked before the first-time flag, so this true result gives denied whatever
                // the flag holds.
                contextCompatWrapper.hasPermission(context, permission) -> PermissionStatus.PERMISSION_DENIED

                isFirstTime(permission) -> {
                    // Only a clicked check clears the flag. A check with isClicked false keeps
                    // returning needed, while after one click the next non-granted check returns
                    // never-ask.
                    if (isClicked) {
                        storeFirstTime(permissionName = permission, isFirstTime = false)
                    }
                    PermissionStatus.PERMISSION_NEEDED
                }

                else -> PermissionStatus.PERMISSION_DENIED_WITH_NEVER_ASK
            }
        } else {
            PermissionStatus.PERMISSION_GRANTED
        }
    }
}
