/*
 * Builds the directions to the security check detail screen, passing a SecurityCheckType and a
 * PermissionStatus as arguments. The private data class is created only through the companion
 * factory. Its arguments getter writes both values into a new Bundle under the keys type and
 * permissionStatus on every read.
 */
package com.solvevia.banking.profile.screens.valrenex

import android.os.Bundle
import android.os.Parcelable
import androidx.annotation.CheckResult
import androidx.navigation.NavDirections
import com.solvevia.banking.base.util.permission.model.PermissionStatus
import com.solvevia.banking.screens.home.valrenex.model.SecurityCheckType
import java.io.Serializable
import profile.R

class SecurityCheckDestinations {

    /**
     * The SHARE_LOCATION and PERMISSION_NEEDED defaults only apply when the class is built
     * directly, because the factory always passes both values.
     */
    private data class ToSecurityCheckMoreFragment(
        private val type: SecurityCheckType = SecurityCheckType.SHARE_LOCATION,
        private val permissionStatus: PermissionStatus = PermissionStatus.PERMISSION_NEEDED
    ) : NavDirections {
        override val actionId: Int = R.id.valreNex_actionFromTo_ValreNexMoreFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // Parcelable is checked before Serializable, so a type that implements both is
                // stored as a parcelable. A type that implements neither is skipped, and the type
                // key is then absent.
                if (Parcelable::class.java.isAssignableFrom(SecurityCheckType::class.java)) {
                    result.putParcelable("type", this.type as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(SecurityCheckType::class.java)) {
                    result.putSerializable("type", this.type as Serializable)
                }
                // The same choice is made on its own for permissionStatus, so the two keys can end
                // up stored in different forms.
                if (Parcelable::class.java.isAssignableFrom(PermissionStatus::class.java)) {
                    result.putParcelable("permissionStatus", this.permissionStatus as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(PermissionStatus::class.java)) {
                    result.putSerializable("permissionStatus", this.permissionStatus as Serializable)
                }
                return result
            }
    }

    companion object {
        /**
         * Both arguments are required here, so callers must state the check type and the
         * permission state explicitly.
         */
        @CheckResult
        fun toSecurityCheckMoreFragment(type: SecurityCheckType, permissionStatus: PermissionStatus): NavDirections =
            ToSecurityCheckMoreFragment(type, permissionStatus)
    }
}
