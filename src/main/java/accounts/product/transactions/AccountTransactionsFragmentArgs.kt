/*
 * Rebuilds the account transactions screen's arguments from a Bundle. fromBundle reads each key in
 * turn and throws on the first failure, so a partly valid bundle never yields an instance.
 * productId, productName and productType must be present and non-null. seizureProtectionAccount
 * must be present but may be null, allowSolleRen must be present, and a missing loanId becomes
 * null.
 */
package accounts.product.transactions

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.solvevia.banking.api.account.model.SeizureProtectionAccount
import com.solvevia.banking.api.core.model.common.Identifier
import com.solvevia.banking.base.model.ProductCardType
import java.io.Serializable

/**
 * As NavArgs this is the typed argument set for the destination; loanId's default lets callers
 * leave it out.
 */
data class AccountTransactionsFragmentArgs(
    val productId: Identifier,
    val productName: String,
    val productType: ProductCardType,
    val seizureProtectionAccount: SeizureProtectionAccount?,
    val allowSolleRen: Boolean,
    val loanId: Identifier? = null
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AccountTransactionsFragmentArgs {
            // Set before any get so Parcelable or Serializable values of app classes are
            // unmarshalled with this class's loader.
            bundle.setClassLoader(AccountTransactionsFragmentArgs::class.java.classLoader)
            val __productId : Identifier?
            if (bundle.containsKey("productId")) {
                // The check depends only on the Identifier class, so it gives the same result on
                // every call; enums pass it as Serializable.
                if (Parcelable::class.java.isAssignableFrom(Identifier::class.java) || Serializable::class.java.isAssignableFrom(Identifier::class.java)) {
                    // The cast is not checked against the stored type, so a value of another type
                    // under this key fails with ClassCastException rather than one of the argument
                    // messages.
                    __productId = bundle.get("productId") as Identifier?
                    if (__productId == null) {
                        throw IllegalArgumentException("Argument \"productId\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(Identifier::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"productId\" is missing and does not have an android:defaultValue")
            }
            val __productName : String?
            if (bundle.containsKey("productName")) {
                __productName = bundle.getString("productName")
                if (__productName == null) {
                    throw IllegalArgumentException("Argument \"productName\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"productName\" is missing and does not have an android:defaultValue")
            }
            val __productType : ProductCardType?
            if (bundle.containsKey("productType")) {
                if (Parcelable::class.java.isAssignableFrom(ProductCardType::class.java) || Serializable::class.java.isAssignableFrom(ProductCardType::class.java)) {
                    __productType = bundle.get("productType") as ProductCardType?
                    if (__productType == null) {
                        throw IllegalArgumentException("Argument \"productType\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(ProductCardType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"productType\" is missing and does not have an android:defaultValue")
            }
            // Unlike the keys above, a stored null is accepted here, but the key itself must still
            // exist.
            val __seizureProtectionAccount : SeizureProtectionAccount?
            if (bundle.containsKey("seizureProtectionAccount")) {
                if (Parcelable::class.java.isAssignableFrom(SeizureProtectionAccount::class.java) || Serializable::class.java.isAssignableFrom(SeizureProtectionAccount::class.java)) {
                    __seizureProtectionAccount = bundle.get("seizureProtectionAccount") as SeizureProtectionAccount?
                } else {
                    throw UnsupportedOperationException(SeizureProtectionAccount::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"seizureProtectionAccount\" is missing and does not have an android:defaultValue")
            }
            val __loanId : Identifier?
            if (bundle.containsKey("loanId")) {
                if (Parcelable::class.java.isAssignableFrom(Identifier::class.java) || Serializable::class.java.isAssignableFrom(Identifier::class.java)) {
                    __loanId = bundle.get("loanId") as Identifier?
                } else {
                    throw UnsupportedOperationException(Identifier::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                // loanId is the only key that may be absent; null matches the constructor default.
                __loanId = null
            }
            val __allowSolleRen : Boolean
            if (bundle.containsKey("allowSolleRen")) {
                // containsKey is tested first because getBoolean returns false for an absent key,
                // which would hide a missing argument.
                __allowSolleRen = bundle.getBoolean("allowSolleRen")
            } else {
                throw IllegalArgumentException("Required argument \"allowSolleRen\" is missing and does not have an android:defaultValue")
            }
            // Arguments go in constructor order, so allowSolleRen precedes loanId though it was
            // read later; their types differ, so swapping them would not compile.
            return AccountTransactionsFragmentArgs(
                    __productId,
                    __productName,
                    __productType,
                    __seizureProtectionAccount,
                    __allowSolleRen,
                    __loanId
                )
        }
    }
}
