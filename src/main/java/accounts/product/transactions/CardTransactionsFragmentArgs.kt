/*
 * Builds the typed navigation arguments for the card transactions screen from a Bundle. Each of
 * the four keys must be present, and its declared type is checked as Parcelable or Serializable
 * before the value is read. Product id, name and type must be non-null, while the seizure
 * protection account may be null. Any violation throws, so a screen receiving this object always
 * has its three required values.
 */
package accounts.product.transactions

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.solvevia.banking.api.account.model.SeizureProtectionAccount
import com.solvevia.banking.api.core.model.common.Identifier
import com.solvevia.banking.base.model.ProductCardType
import java.io.Serializable
import kotlin.jvm.JvmStatic

data class CardTransactionsFragmentArgs(
    val productId: Identifier,
    val productName: String,
    val productType: ProductCardType,
    val seizureProtectionAccount: SeizureProtectionAccount?
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CardTransactionsFragmentArgs {
            // Sets the Bundle's class loader to this class's loader so that Parcelable or
            // Serializable values such as Identifier can be unmarshalled into the app's own
            // classes.
            bundle.setClassLoader(CardTransactionsFragmentArgs::class.java.classLoader)
            if (!bundle.containsKey("productId")) {
                throw IllegalArgumentException("Required argument \"productId\" is missing and does not have an android:defaultValue")
            }
            // This checks the declared class, not the stored value, so it fails the same way for
            // every Bundle if Identifier implements neither interface.
            if (!Parcelable::class.java.isAssignableFrom(Identifier::class.java) &&
                !Serializable::class.java.isAssignableFrom(Identifier::class.java)
            ) {
                throw UnsupportedOperationException(
                    Identifier::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            // Bundle.get returns an untyped value; a stored value of another type fails the cast,
            // and a stored null reaches the elvis and throws.
            val productId = bundle.get("productId") as Identifier?
                ?: throw IllegalArgumentException("Argument \"productId\" is marked as non-null but was passed a null value.")
            if (!bundle.containsKey("productName")) {
                throw IllegalArgumentException("Required argument \"productName\" is missing and does not have an android:defaultValue")
            }
            // getString yields null both for a stored null and for a non-String value under this
            // key, and either case throws here.
            val productName = bundle.getString("productName")
                ?: throw IllegalArgumentException("Argument \"productName\" is marked as non-null but was passed a null value.")
            if (!bundle.containsKey("productType")) {
                throw IllegalArgumentException("Required argument \"productType\" is missing and does not have an android:defaultValue")
            }
            if (!Parcelable::class.java.isAssignableFrom(ProductCardType::class.java) &&
                !Serializable::class.java.isAssignableFrom(ProductCardType::class.java)
            ) {
                throw UnsupportedOperationException(
                    ProductCardType::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            val productType = bundle.get("productType") as ProductCardType?
                ?: throw IllegalArgumentException("Argument \"productType\" is marked as non-null but was passed a null value.")
            // The key is required even though its value is nullable, so callers must put it
            // explicitly, possibly as null.
            if (!bundle.containsKey("seizureProtectionAccount")) {
                throw IllegalArgumentException("Required argument \"seizureProtectionAccount\" is missing and does not have an android:defaultValue")
            }
            if (!Parcelable::class.java.isAssignableFrom(SeizureProtectionAccount::class.java) &&
                !Serializable::class.java.isAssignableFrom(SeizureProtectionAccount::class.java)
            ) {
                throw UnsupportedOperationException(
                    SeizureProtectionAccount::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            // No null check follows, so a stored null passes straight into the constructor as a
            // missing seizure protection account.
            val seizureProtectionAccount = bundle.get("seizureProtectionAccount") as SeizureProtectionAccount?
            return CardTransactionsFragmentArgs(productId, productName, productType, seizureProtectionAccount)
        }
    }
}
