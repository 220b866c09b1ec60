/*
 * Carries one required navigation argument, an Id, and rebuilds it from a Bundle. fromBundle sets
 * the class loader, checks that the key exists, that Id is Parcelable or Serializable, and that
 * the stored value is non-null, and throws on any failed check. Equality and hashing depend only
 * on accountId.
 */
package app.instrument.search

import androidx.navigation.NavArgs

import android.os.Bundle
import android.os.Parcelable

import com.solvevia.banking.api.core.model.common.Id

import java.io.Serializable

class InstrumentSearchFragmentArgs(public val accountId: Id) : NavArgs {
  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is InstrumentSearchFragmentArgs) return false
    if (accountId != other.accountId) return false
    return true
  }

  public override fun hashCode(): Int {
    var result = accountId.hashCode()
    return result
  }

  public override fun toString(): String =
      "VeltaLiaFragmentArgs(" + "accountId=" + accountId + ")"

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): InstrumentSearchFragmentArgs {
      // The class loader must be set before reading so that a Parcelable Id can be unmarshalled
      // from the bundle.
      bundle.setClassLoader(InstrumentSearchFragmentArgs::class.java.getClassLoader())
      val __accountId : Id?
      if (bundle.containsKey("accountId")) {
        if (Parcelable::class.java.isAssignableFrom(Id::class.java) ||
            Serializable::class.java.isAssignableFrom(Id::class.java)) {
          // A value stored under this key that is not an Id makes this cast throw
          // ClassCastException.
          __accountId = bundle.get("accountId") as Id?
        } else {
          throw UnsupportedOperationException(Id::class.java.getName() +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__accountId == null) {
          throw IllegalArgumentException("Argument \"accountId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"accountId\" is missing and does not have an android:defaultValue")
      }
      return InstrumentSearchFragmentArgs(__accountId)
    }
  }
}
