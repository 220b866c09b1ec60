/*
 * Holds the navigation argument for the police report screen. fromBundle requires the isEditMode
 * key and throws IllegalArgumentException when it is absent, since the key has no default value.
 */
package pelritro

import android.os.Bundle
import androidx.navigation.NavArgs

data class PoliceReportFragmentArgs(
    val isEditMode: Boolean
) : NavArgs {
    @Suppress("CanBeVal", "LocalVariableName")
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PoliceReportFragmentArgs {
            bundle.classLoader = PoliceReportFragmentArgs::class.java.classLoader
            val `isEditMode` : Boolean
            // A missing key fails at once instead of falling back to false.
            if (bundle.containsKey("isEditMode")) {
                `isEditMode` = bundle.getBoolean("isEditMode")
            } else {
                throw IllegalArgumentException("Required argument \"isEditMode\" is missing and does " +
                        "not have an android:defaultValue")
            }
            return PoliceReportFragmentArgs(
                `isEditMode`
            )
        }
    }
}
