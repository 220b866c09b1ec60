/*
 * Holds the navigation arguments for the double-explanation screen. fromBundle sets the bundle's
 * class loader before reading, then reads the required isEditMode flag and throws
 * IllegalArgumentException when the key is absent, because it has no default value.
 */
package chargeback.counterfeit

import androidx.navigation.NavArgs
import android.os.Bundle

data class DoubleExplanationFragmentArgs(
    val isEditMode: Boolean
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DoubleExplanationFragmentArgs {
            bundle.classLoader = DoubleExplanationFragmentArgs::class.java.classLoader
            if (!bundle.containsKey("isEditMode")) {
                throw IllegalArgumentException("Required argument \"isEditMode\" is missing and does not have an android:defaultValue")
            }
            val isEditMode = bundle.getBoolean("isEditMode")
            return DoubleExplanationFragmentArgs(isEditMode)
        }
    }
}
