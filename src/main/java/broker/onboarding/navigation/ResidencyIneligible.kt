/*
 * Single-instance navigation target without arguments; its serialized name is the fixed
 * @SerialName string, not taken from the object name.
 */
package broker.onboarding.navigation

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import navigation.NavDestination

@Serializable
@SerialName("com.solvevia.banking.broker.onboarding.navigation.DalbeRelNavDestination.ResidencyIneligible")
data object ResidencyIneligible : NavDestination
