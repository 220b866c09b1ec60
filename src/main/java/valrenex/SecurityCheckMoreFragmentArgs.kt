/*
 * Carries a security-check screen's two navigation arguments, a check type and a permission
 * status, and rebuilds them from a Bundle. fromBundle reads each key on its own: a present key
 * must hold a non-null value of the declared type, and an absent key falls back to the constructor
 * default.
 */
package valrenex

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.solvevia.banking.base.util.permission.model.PermissionStatus
import com.solvevia.banking.screens.home.valrenex.model.SecurityCheckType
import java.io.Serializable

data class SecurityCheckMoreFragmentArgs(
    val type: SecurityCheckType = SecurityCheckType.SHARE_LOCATION,
    val permissionStatus: PermissionStatus = PermissionStatus.PERMISSION_NEEDED
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SecurityCheckMoreFragmentArgs {
            // Setting the class loader first lets Parcelable values in the bundle be unmarshalled
            // with this app's classes.
            bundle.classLoader = SecurityCheckMoreFragmentArgs::class.java.classLoader
            val type: SecurityCheckType
            if (bundle.containsKey("type")) {
                // Rejects types a Bundle cannot hold; enum classes implement Serializable, so an
                // enum passes this check.
                if (!Parcelable::class.java.isAssignableFrom(SecurityCheckType::class.java) &&
                    !Serializable::class.java.isAssignableFrom(SecurityCheckType::class.java)
                ) {
                    throw UnsupportedOperationException(SecurityCheckType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }

                // A key present with a null value throws instead of defaulting, and a value of
                // another type makes the cast throw ClassCastException.
                type = bundle.get("type") as SecurityCheckType?
                    ?: throw IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.")
            } else {
                // The fallbacks match the constructor defaults, so an empty bundle equals
                // SecurityCheckMoreFragmentArgs().
                type = SecurityCheckType.SHARE_LOCATION
            }

            val permissionStatus: PermissionStatus
            if (bundle.containsKey("permissionStatus")) {
                if (!Parcelable::class.java.isAssignableFrom(PermissionStatus::class.java) &&
                    !Serializable::class.java.isAssignableFrom(PermissionStatus::class.java)
                ) {
                    throw UnsupportedOperationException(PermissionStatus::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }

                permissionStatus = bundle.get("permissionStatus") as PermissionStatus?
                    ?: throw IllegalArgumentException("Argument \"permissionStatus\" is marked as non-null but was passed a null value.")
            } else {
                permissionStatus = PermissionStatus.PERMISSION_NEEDED
            }

            return SecurityCheckMoreFragmentArgs(type, permissionStatus)
        }
    }
}
