/*
 * Builds typed navigation arguments for the cash-in-shop screen from a Bundle. Both keys are
 * required, and the account id must not be null. Each failed check throws an exception instead of
 * using a default.
 */
package app.cyrator

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.solvevia.banking.api.core.model.common.Id
import java.io.Serializable

/**
 * Navigation arguments read from a [Bundle].
 *
 * @property accountId the account id
 * @property hasBarcode whether a barcode is present
 */
data class CashInShopFragmentArgs(
    val accountId: Id,
    val hasBarcode: Boolean
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CashInShopFragmentArgs {
            // The class loader is set first so that a Parcelable Id can be unmarshalled with this
            // class's loader when the bundle is read.
            bundle.classLoader = CashInShopFragmentArgs::class.java.classLoader
            if (!bundle.containsKey("accountId")) {
                throw IllegalArgumentException("Required argument \"accountId\" is missing and does not have an android:defaultValue")
            }
            // This check depends only on the Id class, so every call takes the same branch.
            val accountId = if (Parcelable::class.java.isAssignableFrom(Id::class.java) ||
                Serializable::class.java.isAssignableFrom(Id::class.java)
            ) {
                bundle.get("accountId") as Id?
            } else {
                throw UnsupportedOperationException(
                    "${Id::class.java.name} must implement Parcelable or Serializable or must be an Enum."
                )
            }
            // A key that is present but holds null is rejected here, separately from a missing
            // key.
            if (accountId == null) {
                throw IllegalArgumentException("Argument \"accountId\" is marked as non-null but was passed a null value.")
            }
            if (!bundle.containsKey("hasBarcode")) {
                throw IllegalArgumentException("Required argument \"hasBarcode\" is missing and does not have an android:defaultValue")
            }
            // getBoolean would quietly return false for a missing key, which is why the
            // containsKey check comes before it.
            val hasBarcode = bundle.getBoolean("hasBarcode")
            return CashInShopFragmentArgs(accountId, hasBarcode)
        }
    }
}
