/*
 * Reads the navigation argument for the debtor-account selection screen from a Bundle. If the key
 * is missing, the flag falls back to false.
 */
package zalritor

import android.os.Bundle
import androidx.navigation.NavArgs

data class SelectDebtorAccountFragmentArgs @JvmOverloads constructor(
    val fromTransferSummary: Boolean = false,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SelectDebtorAccountFragmentArgs {
            // Sets the bundle's class loader to this class's loader before any value is read.
            bundle.classLoader = SelectDebtorAccountFragmentArgs::class.java.classLoader
            // The containsKey check makes a missing key fall back to false.
            val fromTransferSummary = if (bundle.containsKey("fromTransferSummary")) {
                bundle.getBoolean("fromTransferSummary")
            } else {
                false
            }
            return SelectDebtorAccountFragmentArgs(fromTransferSummary)
        }
    }
}
