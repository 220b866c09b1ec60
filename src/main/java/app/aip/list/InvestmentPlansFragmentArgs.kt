/*
 * Holds the two navigation arguments of the investment plans screen and rebuilds them from a
 * Bundle, throwing at once when either key is absent or accountId is null. fromBundle reads
 * accountId first, then updateCache, and only then constructs the instance. equals and hashCode
 * compare both fields, so two argument sets with the same account and flag are interchangeable.
 */
package app.aip.list

import androidx.navigation.NavArgs

import android.os.Bundle
import android.os.Parcelable

import com.solvevia.banking.api.core.model.common.Id

import java.io.Serializable

class InvestmentPlansFragmentArgs(
    val accountId: Id,
    val updateCache: Boolean
) : NavArgs {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other == null || this::class != other::class) {
            return false
        }

        other as InvestmentPlansFragmentArgs

        if (accountId != other.accountId) {
            return false
        }
        if (updateCache != other.updateCache) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        var result = accountId.hashCode()
        result = 31 * result + updateCache.hashCode()
        return result
    }

    override fun toString(): String {
        return "RenvoTorFragmentArgs(accountId=$accountId, updateCache=$updateCache)"
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): InvestmentPlansFragmentArgs {
            // The class loader is set before any read so that a Parcelable or Serializable Id
            // stored in the bundle can be unmarshalled with this app's classes.
            bundle.classLoader = InvestmentPlansFragmentArgs::class.java.classLoader
            val __accountId : Id?
            if (bundle.containsKey("accountId")) {
                // The check looks at the Id class itself, not at the stored value, so it gives the
                // same result on every call; a stored value of another type fails later at the
                // cast.
                if (Parcelable::class.java.isAssignableFrom(
                        Id::class.java
                    ) || Serializable::class.java.isAssignableFrom(
                        Id::class.java
                    )) {
                    __accountId = bundle.get("accountId") as Id?
                    if (__accountId == null) {
                        throw IllegalArgumentException("Argument \"accountId\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(
                        Id::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
            } else {
                throw IllegalArgumentException("Required argument \"accountId\" is missing and does not have an android:defaultValue")
            }
            val __updateCache : Boolean
            if (bundle.containsKey("updateCache")) {
                // getBoolean is reached only after containsKey succeeds, so its false default for
                // a missing key never applies here.
                __updateCache = bundle.getBoolean("updateCache")
            } else {
                throw IllegalArgumentException("Required argument \"updateCache\" is missing and does not have an android:defaultValue")
            }
            return InvestmentPlansFragmentArgs(__accountId, __updateCache)
        }
    }
}
