/*
 * Rebuilds the maintenance screen's navigation arguments from a Bundle. Both title and message are
 * optional and fall back to null.
 */
package broker.maintenance

import android.os.Bundle
import androidx.navigation.NavArgs

data class BrokerMaintenanceFragmentArgs(
    val title: String? = null,
    val message: String? = null
) : NavArgs {
    companion object {

        @Suppress("NestedBlockDepth", "TooGenericExceptionCaught", "MaxLineLength")
        @JvmStatic
        fun fromBundle(bundle: Bundle): BrokerMaintenanceFragmentArgs {
            // Points the bundle at this class's loader before any value is read from it.
            bundle.classLoader = BrokerMaintenanceFragmentArgs::class.java.classLoader
            // Each key is checked with containsKey first. A missing key gives null, and a key that
            // is present with a null string also gives null, so the two cases look the same here.
            return BrokerMaintenanceFragmentArgs(
                title = if (bundle.containsKey("title")) {
                    bundle.getString("title")
                } else {
                    null
                },
                message = if (bundle.containsKey("message")) {
                    bundle.getString("message")
                } else {
                    null
                }
            )
        }
    }
}
