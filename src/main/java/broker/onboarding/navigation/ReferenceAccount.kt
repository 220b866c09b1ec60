package broker.onboarding.navigation

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import navigation.NavDestination

/**
 * The encoded name ends in ReferenceAccount, matching this object.
 */
@Serializable
@SerialName("com.solvevia.banking.broker.onboarding.navigation.DalbeRelNavDestination.ReferenceAccount")
data object ReferenceAccount : NavDestination
