/*
 * Rebuilds a fragment's navigation arguments from a Bundle, where accountId and content are both
 * required and must not be null. fromBundle checks accountId first and content second. For each
 * key it checks that the key is present, that the type is Parcelable or Serializable, and that the
 * value is not null. Any failed check throws, so a caller never receives a partly filled object.
 */
package app.dorrobex

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.solvevia.banking.api.core.model.common.Id
import com.solvevia.banking.base.messages.domain.Modal
import java.io.Serializable

data class BrokerPromoContentFragmentArgs(
    val accountId: Id,
    val content: Modal
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): BrokerPromoContentFragmentArgs {
            // The bundle's class loader is set to this class's loader before any values are read,
            // so parceled Id and Modal values can be rebuilt.
            bundle.classLoader = BrokerPromoContentFragmentArgs::class.java.classLoader
            if (!bundle.containsKey("accountId")) {
                throw IllegalArgumentException("Required argument \"accountId\" is missing and does not have an android:defaultValue")
            }
            // This checks the declared class at runtime. If Id is neither Parcelable nor
            // Serializable, UnsupportedOperationException is thrown even when the key is present.
            if (!Parcelable::class.java.isAssignableFrom(Id::class.java) &&
                !Serializable::class.java.isAssignableFrom(Id::class.java)) {
                throw UnsupportedOperationException(Id::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            // The cast is to a nullable type, so a stored null passes the cast and is caught by
            // the check below. A value of any other type throws ClassCastException.
            val accountId = bundle.get("accountId") as Id?
            if (accountId == null) {
                throw IllegalArgumentException("Argument \"accountId\" is marked as non-null but was passed a null value.")
            }
            if (!bundle.containsKey("content")) {
                throw IllegalArgumentException("Required argument \"content\" is missing and does not have an android:defaultValue")
            }
            if (!Parcelable::class.java.isAssignableFrom(Modal::class.java) &&
                !Serializable::class.java.isAssignableFrom(Modal::class.java)) {
                throw UnsupportedOperationException(Modal::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            val content = bundle.get("content") as Modal?
            if (content == null) {
                throw IllegalArgumentException("Argument \"content\" is marked as non-null but was passed a null value.")
            }
            // This line is only reached when both values are present and not null.
            return BrokerPromoContentFragmentArgs(accountId, content)
        }
    }
}
