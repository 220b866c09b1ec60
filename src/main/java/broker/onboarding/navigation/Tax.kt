/*
 * Navigation target with no data, which kotlinx.serialization writes under the given @SerialName
 * string.
 */
package broker.onboarding.navigation

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import navigation.NavDestination

@Serializable
@SerialName("com.solvevia.banking.broker.onboarding.navigation.DalbeRelNavDestination.Tax")
data object Tax : NavDestination
