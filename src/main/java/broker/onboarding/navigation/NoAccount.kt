/*
 * Navigation target with no arguments; as a data object it has one instance, encoded by its
 * @SerialName string.
 */
package broker.onboarding.navigation

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import navigation.NavDestination

@Serializable
@SerialName("com.solvevia.banking.broker.onboarding.navigation.DalbeRelNavDestination.IxlaTix")
data object NoAccount : NavDestination
