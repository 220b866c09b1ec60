/*
 * Reads the required necessity navigation argument from a Bundle into a data class. It fails fast
 * when the key is missing, the value is null, or Necessity is a type a Bundle cannot carry.
 */
package zenneren

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.solvevia.banking.api.selfservice.domain.belletia.Necessity
import java.io.Serializable
import kotlin.jvm.JvmStatic

data class RegulatoryTaxIntroFragmentArgs(
    val necessity: Necessity
) : NavArgs {
  override fun hashCode(): Int {
    return this.necessity.hashCode()
  }

  override fun toString(): String {
    return "ZenneRenFragmentArgs(necessity=" + this.necessity + ")"
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): RegulatoryTaxIntroFragmentArgs {
      // Setting the class loader lets the stored Parcelable or Serializable value be restored with
      // this module's classes.
      bundle.setClassLoader(RegulatoryTaxIntroFragmentArgs::class.java.classLoader)
      if (bundle.containsKey("necessity")) {
        // The check is on the declared Necessity type, not the stored value; enums pass because
        // they are Serializable.
        if (Parcelable::class.java.isAssignableFrom(Necessity::class.java) ||
            Serializable::class.java.isAssignableFrom(Necessity::class.java)) {
          // A stored value of another type fails this cast with a ClassCastException.
          val necessity = bundle.get("necessity") as Necessity?
          return if (necessity == null) {
            throw IllegalArgumentException("Argument \"necessity\" is marked as non-null but was passed a null value.")
          } else {
            RegulatoryTaxIntroFragmentArgs(
                necessity)
          }
        } else {
          throw UnsupportedOperationException(Necessity::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"necessity\" is missing and does not have an android:defaultValue")
      }
    }
  }
}
