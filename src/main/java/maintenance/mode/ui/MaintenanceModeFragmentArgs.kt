/*
 * Holds the optional maintenance message passed to a navigation destination and rebuilds it from a
 * Bundle. fromBundle reads the "maintenanceMessage" key and leaves the field null when the key is
 * absent. It throws when the message type is neither Parcelable nor Serializable.
 */
package maintenance.mode.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.solvevia.banking.base.messages.domain.MaintenanceMessage
import compose.Keep2
import java.io.Serializable
import kotlin.jvm.JvmStatic

@Keep2
data class MaintenanceModeFragmentArgs(
    val maintenanceMessage: MaintenanceMessage? = null
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MaintenanceModeFragmentArgs {
            // Sets the class loader before reading so that custom message classes can be restored
            // from the bundle.
            bundle.classLoader = MaintenanceModeFragmentArgs::class.java.classLoader
            val __maintenanceMessage : MaintenanceMessage? 
            if (bundle.containsKey("maintenanceMessage")) {
                if (Parcelable::class.java.isAssignableFrom(MaintenanceMessage::class.java) || Serializable::class.java.isAssignableFrom(MaintenanceMessage::class.java)) {
                    // If the key is present but holds null, the result is still null.
                    __maintenanceMessage = bundle.get("maintenanceMessage") as MaintenanceMessage?
                } else {
                    throw UnsupportedOperationException(MaintenanceMessage::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __maintenanceMessage = null
            }
            return MaintenanceModeFragmentArgs(__maintenanceMessage)
        }
    }
}
