/*
 * Carries the one navigation argument, isEditMode, and rebuilds it from a Bundle.
 */
package brilanor

import android.os.Bundle
import androidx.navigation.NavArgs

data class ClaimExplanationFragmentArgs(
    val isEditMode: Boolean
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ClaimExplanationFragmentArgs {
            bundle.classLoader = ClaimExplanationFragmentArgs::class.java.classLoader
            // getBoolean would return false for a missing key, so this explicit check makes an
            // absent argument throw instead of silently reading as false.
            if (!bundle.containsKey("isEditMode")) {
                throw IllegalArgumentException("Required argument \"isEditMode\" is missing and does not have an android:defaultValue")
            }
            val isEditMode: Boolean = bundle.getBoolean("isEditMode")
            return ClaimExplanationFragmentArgs(isEditMode)
        }
    }
}
