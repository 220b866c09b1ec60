/*
 * Rebuilds the dialog's arguments from a navigation Bundle, reading the template under the
 * "transferTemplate" key and throwing IllegalArgumentException when that key is missing or holds
 * null.
 */
package args

import android.os.Bundle
import androidx.navigation.NavArgs
import com.solvevia.banking.api.account.model.TransferTemplate

/** Arguments of the options menu of a transfer template: the template it acts on. */
data class TransferTemplateSelectionOptionsDialogArgs(
    val transferTemplate: TransferTemplate,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TransferTemplateSelectionOptionsDialogArgs {
            // Set before the read so the bundle can restore the TransferTemplate with this class's
            // loader.
            bundle.classLoader = TransferTemplateSelectionOptionsDialogArgs::class.java.classLoader
            @Suppress("DEPRECATION")
            val transferTemplate = bundle.getSerializable("transferTemplate") as TransferTemplate?
                ?: throw IllegalArgumentException("Required argument \"transferTemplate\" is missing or null.")
            return TransferTemplateSelectionOptionsDialogArgs(transferTemplate)
        }
    }
}
