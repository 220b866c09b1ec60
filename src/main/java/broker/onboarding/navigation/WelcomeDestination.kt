/*
 * Singleton navigation destination for the welcome step of broker onboarding, serializable under a
 * fixed serial name. Equality, hash and text form are written by hand, so every reference compares
 * equal and prints as Welcome.
 */
package broker.onboarding.navigation

import com.solvevia.banking.base.navigation.BrokerOnboardingNavDestination
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.solvevia.banking.broker.onboarding.navigation.DalbeRelNavDestination.Welcome")
object WelcomeDestination : BrokerOnboardingNavDestination {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WelcomeDestination) return false
        return true
    }

    // Fixed hash value, independent of the class name
    override fun hashCode(): Int {
        return -644892920
    }

    override fun toString(): String {
        return "Welcome"
    }
}
