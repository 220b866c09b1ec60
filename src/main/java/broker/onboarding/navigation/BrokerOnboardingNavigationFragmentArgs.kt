/*
 * Rebuilds the broker onboarding screen's navigation arguments from a Bundle, reading one required
 * startDestination value. fromBundle checks three things in order: that the key is present, that
 * the type is supported and that the value is non-null. It throws at the first failed check and
 * otherwise wraps the value in the data class.
 */
package broker.onboarding.navigation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.solvevia.banking.base.navigation.BrokerOnboardingStartDestination
import java.io.Serializable

data class BrokerOnboardingNavigationFragmentArgs(
    public val startDestination: BrokerOnboardingStartDestination
) : NavArgs {
    public companion object {
        @JvmStatic
        @JvmName("fromBundle")
        public fun fromBundle(bundle: Bundle): BrokerOnboardingNavigationFragmentArgs {
            // Sets the class loader before reading, so Parcelable or Serializable values of app
            // classes can be rebuilt from the Bundle.
            bundle.setClassLoader(BrokerOnboardingNavigationFragmentArgs::class.java.classLoader)
            val __startDestination : BrokerOnboardingStartDestination?
            if (bundle.containsKey("startDestination")) {
                // The value is read only when its declared type is Parcelable or Serializable.
                // Otherwise the call fails with UnsupportedOperationException even though the key
                // is present.
                if (Parcelable::class.java.isAssignableFrom(BrokerOnboardingStartDestination::class.java) ||
                            Serializable::class.java.isAssignableFrom(BrokerOnboardingStartDestination::class.java)) {
                    __startDestination =
                            bundle.get("startDestination") as BrokerOnboardingStartDestination?
                    if (__startDestination == null) {
                        throw IllegalArgumentException("Argument \"startDestination\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(BrokerOnboardingStartDestination::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"startDestination\" is missing and does not have an android:defaultValue")
            }
            return BrokerOnboardingNavigationFragmentArgs(__startDestination)
        }
    }
}
