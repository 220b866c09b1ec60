/*
 * Carries the navigation arguments for the ValviRix fragment and rebuilds them from a Bundle.
 * fromBundle reads the keys in a fixed order and throws IllegalArgumentException at the first key
 * that is missing or at the first required value that is null. For object-typed arguments it first
 * checks that the type is Parcelable or Serializable, and throws UnsupportedOperationException if
 * not. The two booleans only need to be present. The explicit toString lists all seven fields in
 * declaration order.
 */
package app.solleren

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.solvevia.banking.api.account.model.ProductType
import com.solvevia.banking.api.account.model.SeizureProtectionAccount
import com.solvevia.banking.api.core.model.common.Id
import com.solvevia.banking.base.model.ProductCardType
import java.io.Serializable

/**
 * Equality and hashCode come from the data class and cover all seven properties.
 */
data class ValviRixFragmentArgs(
    val productId: Id,
    val productName: String,
    val type: ProductCardType,
    val productType: ProductType,
    val allowSolleRen: Boolean,
    val isRepaymentCalculatorAvailable: Boolean,
    val seizureProtectionAccount: SeizureProtectionAccount?
) : NavArgs {

    override fun toString(): String {
        return "ValviRixFragmentArgs(productId=" + productId + ", productName=" + productName + ", type=" + type + ", productType=" + productType + ", allowSolleRen=" + allowSolleRen + ", isRepaymentCalculatorAvailable=" + isRepaymentCalculatorAvailable + ", seizureProtectionAccount=" + seizureProtectionAccount + ")"
    }

    companion object {

        /**
         * JvmStatic lets Java callers use ValviRixFragmentArgs.fromBundle directly, without going
         * through Companion.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle): ValviRixFragmentArgs {
            // The class loader is set before any value is read, so Parcelable values in the bundle
            // can be rebuilt with this app's classes. Reading custom Parcelables without it can
            // fail.
            bundle.setClassLoader(ValviRixFragmentArgs::class.java.classLoader)
            // Presence and nullness are checked separately. A key explicitly mapped to null passes
            // this check and is rejected by the elvis below.
            if (!bundle.containsKey("productId")) {
                throw IllegalArgumentException("Required argument \"productId\" is missing and does not have an android:defaultValue")
            }
            // The outcome depends only on the declared type of Id, so for a given build it either
            // always passes or always throws.
            if (!Parcelable::class.java.isAssignableFrom(Id::class.java) && !Serializable::class.java.isAssignableFrom(Id::class.java)) {
                throw UnsupportedOperationException(Id::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            // A stored value of another type throws ClassCastException here, not
            // IllegalArgumentException.
            val identifier = bundle.get("productId") as Id?
                ?: throw IllegalArgumentException("Argument \"productId\" is marked as non-null but was passed a null value.")
            if (!bundle.containsKey("productName")) {
                throw IllegalArgumentException("Required argument \"productName\" is missing and does not have an android:defaultValue")
            }
            // Bundle.getString yields null both for a null value and for a non-String value, so
            // either case ends in the null-value exception.
            val string = bundle.getString("productName")
                ?: throw IllegalArgumentException("Argument \"productName\" is marked as non-null but was passed a null value.")
            if (!bundle.containsKey("type")) {
                throw IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue")
            }
            if (!Parcelable::class.java.isAssignableFrom(ProductCardType::class.java) && !Serializable::class.java.isAssignableFrom(ProductCardType::class.java)) {
                throw UnsupportedOperationException(ProductCardType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            // As with productId, a wrongly typed value throws ClassCastException at this cast.
            val productCardType = bundle.get("type") as ProductCardType?
                ?: throw IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.")
            if (!bundle.containsKey("productType")) {
                throw IllegalArgumentException("Required argument \"productType\" is missing and does not have an android:defaultValue")
            }
            if (!Parcelable::class.java.isAssignableFrom(ProductType::class.java) && !Serializable::class.java.isAssignableFrom(ProductType::class.java)) {
                throw UnsupportedOperationException(ProductType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            // The same presence, type and null rules as type apply to productType.
            val productType = bundle.get("productType") as ProductType?
                ?: throw IllegalArgumentException("Argument \"productType\" is marked as non-null but was passed a null value.")
            if (!bundle.containsKey("allowSolleRen")) {
                throw IllegalArgumentException("Required argument \"allowSolleRen\" is missing and does not have an android:defaultValue")
            }
            // getBoolean returns false for a value that is not a Boolean, so a stored false and a
            // wrongly typed value read the same.
            val z2 = bundle.getBoolean("allowSolleRen")
            if (!bundle.containsKey("isRepaymentCalculatorAvailable")) {
                throw IllegalArgumentException("Required argument \"isRepaymentCalculatorAvailable\" is missing and does not have an android:defaultValue")
            }
            val z3 = bundle.getBoolean("isRepaymentCalculatorAvailable")
            // The key must exist even though its value may be null. A bundle that lacks the key
            // throws here.
            if (!bundle.containsKey("seizureProtectionAccount")) {
                throw IllegalArgumentException("Required argument \"seizureProtectionAccount\" is missing and does not have an android:defaultValue")
            }
            if (!Parcelable::class.java.isAssignableFrom(SeizureProtectionAccount::class.java) && !Serializable::class.java.isAssignableFrom(SeizureProtectionAccount::class.java)) {
                throw UnsupportedOperationException(SeizureProtectionAccount::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            // The seizure protection account is the only nullable argument.
            val seizureProtectionAccount = bundle.get("seizureProtectionAccount") as SeizureProtectionAccount?
            return ValviRixFragmentArgs(identifier, string, productCardType, productType, z2, z3, seizureProtectionAccount)
        }
    }
}
