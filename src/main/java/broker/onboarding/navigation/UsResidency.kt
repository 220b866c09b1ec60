/*
 * Data-object navigation target with no fields, serialized under the explicit @SerialName so its
 * encoded name stays stable.
 */
package broker.onboarding.navigation

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import navigation.NavDestination

@Serializable
@SerialName("com.solvevia.banking.broker.onboarding.navigation.DalbeRelNavDestination.UsResidency")
data object UsResidency : NavDestination
