/*
 * Reads the navigation arguments for the partial amount input screen from a Bundle, where
 * isEditMode is the single required flag.
 */
package chargeback.amount.input

import androidx.navigation.NavArgs
import android.os.Bundle
import kotlin.jvm.JvmStatic

data class ChargebackPartialAmountInputFragmentArgs(
    val isEditMode: Boolean,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ChargebackPartialAmountInputFragmentArgs {
            // The class loader is set before any read so the bundle unparcels with this class's
            // loader.
            bundle.setClassLoader(ChargebackPartialAmountInputFragmentArgs::class.java.classLoader)
            val __isEditMode : Boolean
            // A missing key throws IllegalArgumentException rather than defaulting to false.
            if (bundle.containsKey("isEditMode")) {
                __isEditMode = bundle.getBoolean("isEditMode")
            } else {
                throw IllegalArgumentException("Required argument \"isEditMode\" is missing and does not have an android:defaultValue")
            }
            return ChargebackPartialAmountInputFragmentArgs(__isEditMode)
        }
    }
}
