/*
 * Holds the navigation arguments for the chargeback reason screen and rebuilds them from a Bundle.
 * fromBundle reads each key on its own and falls back to the constructor defaults, false and null,
 * when a key is absent, so a partial or empty bundle still yields valid args.
 */
package chargeback.reason.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.solvevia.banking.chargeback.presentation.common.arguments.ChargebackTransactionData
import java.io.Serializable

data class ChargebackReasonFragmentArgs(
    val isEditMode: Boolean = false,
    val transactionData: ChargebackTransactionData? = null
) :
    NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ChargebackReasonFragmentArgs {
            // The class loader is set before any read so that a parcelled transactionData value is
            // resolved with this class's loader.
            bundle.classLoader = ChargebackReasonFragmentArgs::class.java.classLoader
            val __outArg_isEditMode: Boolean
            __outArg_isEditMode =
                if (bundle.containsKey("isEditMode")) bundle.getBoolean("isEditMode") else false
            val __outArg_transactionData: ChargebackTransactionData?
            if (bundle.containsKey("transactionData")) {
                // This check runs before the cast. If ChargebackTransactionData were neither
                // Parcelable nor Serializable, a present key would throw
                // UnsupportedOperationException. A key stored with a null value gives null through
                // the nullable cast.
                if ((Parcelable::class.java
                        .isAssignableFrom(ChargebackTransactionData::class.java) ||
                            Serializable::class.java
                                .isAssignableFrom(ChargebackTransactionData::class.java))
                ) {
                    __outArg_transactionData =
                        bundle[
                            "transactionData"] as ChargebackTransactionData?
                } else {
                    throw UnsupportedOperationException(
                        ChargebackTransactionData::class.java.name +
                            " must implement Parcelable or Serializable or must be an" +
                            " Enum.")
                }
            } else {
                __outArg_transactionData = null
            }
            return ChargebackReasonFragmentArgs(__outArg_isEditMode, __outArg_transactionData)
        }
    }
}
