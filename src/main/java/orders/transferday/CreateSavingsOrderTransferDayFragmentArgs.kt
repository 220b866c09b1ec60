/*
 * Carries the transfer day navigation argument for the create savings order transfer day fragment.
 * fromBundle rebuilds it from a Bundle and requires the transferDay key to be present.
 */
package orders.transferday

import android.os.Bundle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

/**
 * Args class for create savings order transfer day fragment
 */
data class CreateSavingsOrderTransferDayFragmentArgs(val transferDay: Int) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CreateSavingsOrderTransferDayFragmentArgs {
            bundle.classLoader = CreateSavingsOrderTransferDayFragmentArgs::class.java.classLoader
            // The check is needed because getInt returns 0 for a missing key, which would
            // otherwise pass silently as a day.
            if (!bundle.containsKey("transferDay")) {
                throw java.lang.IllegalArgumentException("Required argument \"transferDay\" is missing and does not have an android:defaultValue")
            }

            return CreateSavingsOrderTransferDayFragmentArgs(bundle.getInt("transferDay"))
        }
    }
}
