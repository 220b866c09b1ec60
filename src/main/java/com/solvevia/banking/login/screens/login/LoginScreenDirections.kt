/*
 * Builds the navigation actions the login screen can fire, as NavDirections values handed to a
 * NavController. Actions with no data use ActionOnlyNavDirections, which carry only an action id.
 * The four actions that carry data use private data classes. Each class builds a new Bundle every
 * time its arguments are read. Callers reach these classes only through the companion factory
 * methods.
 */
package com.solvevia.banking.login.screens.login

import android.os.Bundle
import android.os.Parcelable
import androidx.annotation.CheckResult
import androidx.core.os.bundleOf
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.solvevia.banking.base.messages.domain.MaintenanceMessage
import com.solvevia.banking.login.R
import com.solvevia.banking.login.screens.offline.model.OfflineType
import java.io.Serializable

class LoginScreenDirections {
    companion object Directions {
        @CheckResult
        fun toStart(): NavDirections = ActionOnlyNavDirections(R.id.toStart)

        @CheckResult
        fun toLoginRetry(): NavDirections = ActionOnlyNavDirections(R.id.toLoginRetry)

        @CheckResult
        fun toOfflineRetry(): NavDirections = ActionOnlyNavDirections(R.id.toOfflineRetry)

        @CheckResult
        fun toDefaultLogin(): NavDirections = ActionOnlyNavDirections(R.id.toDefaultLogin)

        /**
         * The default of false lets ordinary logouts leave out the flag. The value is passed as
         * the isChangePasswordFlow argument.
         */
        @CheckResult
        fun toLogout(isChangePasswordFlow: Boolean = false): NavDirections = ToLogoutFragment(isChangePasswordFlow)

        @CheckResult
        fun toOffline(offlineType: OfflineType): NavDirections = ToOfflineFragment(offlineType)

        @CheckResult
        fun toForgotPin(until: Long): NavDirections = ToForgotPinFragment(until)

        /**
         * The message may be null. A null message is still written under its key, not left out.
         */
        @CheckResult
        fun toMaintenanceMode(maintenanceMessage: MaintenanceMessage?): NavDirections = ToMaintenanceModeFragment(maintenanceMessage)
    }

    /**
     * The bundle key "until" must match the argument name declared for the R.id.toForgotPin
     * destination, or the receiving screen will not find the value.
     */
    private data class ToForgotPinFragment(val until: Long = 0L) : NavDirections {
        override val actionId: Int = R.id.toForgotPin

        override val arguments: Bundle
            get() = bundleOf("until" to until)
    }

    private data class ToLogoutFragment(val isChangePasswordFlow: Boolean = false) : NavDirections {
        override val actionId: Int = R.id.toLogout

        override val arguments: Bundle
            get() = bundleOf("isChangePasswordFlow" to isChangePasswordFlow)
    }

    /**
     * The offline type is placed in the bundle by bundleOf under the key "offlineType".
     */
    private data class ToOfflineFragment(val offlineType: OfflineType = OfflineType.BadNetwork) : NavDirections {
        override val actionId: Int = R.id.toOffline

        override val arguments: Bundle
            get() = bundleOf("offlineType" to offlineType)
    }

    private data class ToMaintenanceModeFragment(val maintenanceMessage: MaintenanceMessage? = null) : NavDirections {
        override val actionId: Int = R.id.toMaintenanceMode

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The type check runs against the MaintenanceMessage class, not the instance, so
                // it also works for a null message. If the class were neither Parcelable nor
                // Serializable, the returned bundle would be empty.
                if (Parcelable::class.java.isAssignableFrom(MaintenanceMessage::class.java)) {
                    result.putParcelable("maintenanceMessage", maintenanceMessage as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(MaintenanceMessage::class.java)) {
                    result.putSerializable("maintenanceMessage", maintenanceMessage as Serializable?)
                }
                return result
            }
    }
}
