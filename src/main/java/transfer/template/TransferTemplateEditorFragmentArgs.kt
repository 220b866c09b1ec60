/*
 * Rebuilds the transfer template editor's navigation arguments from a Bundle. `fromBundle`
 * requires the "transferTemplate" key to be present, although its value may be null. It checks
 * that the DTO type can be stored in a Bundle and wraps the value it reads.
 */
package transfer.template

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.solvevia.banking.transfers.domain.TransferTemplateCreationDTO
import java.io.Serializable

data class TransferTemplateEditorFragmentArgs(
    val transferTemplate: TransferTemplateCreationDTO?
) : NavArgs {
    @Suppress("UNCHECKED_CAST")
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TransferTemplateEditorFragmentArgs {
            // The class loader is set before reading so that a stored DTO can be unmarshalled with
            // classes this module can see.
            bundle.classLoader = TransferTemplateEditorFragmentArgs::class.java.classLoader
            val __transferTemplate : TransferTemplateCreationDTO?
            if (bundle.containsKey("transferTemplate")) {
                if (Parcelable::class.java.isAssignableFrom(TransferTemplateCreationDTO::class.java) ||
                    Serializable::class.java.isAssignableFrom(TransferTemplateCreationDTO::class.java)) {
                    // The cast is nullable, so a stored null passes instead of throwing.
                    __transferTemplate = bundle.get("transferTemplate") as TransferTemplateCreationDTO?
                } else {
                    throw UnsupportedOperationException(TransferTemplateCreationDTO::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"transferTemplate\" is missing and does not have an android:defaultValue")
            }
            return TransferTemplateEditorFragmentArgs(__transferTemplate)
        }
    }
}
