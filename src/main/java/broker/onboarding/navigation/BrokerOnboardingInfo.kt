/*
 * Navigation target with no arguments, encoded under its fixed @SerialName, so renaming the object
 * keeps its encoded form.
 */
package broker.onboarding.navigation

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import navigation.NavDestination

@Serializable
@SerialName("com.solvevia.banking.broker.onboarding.navigation.DalbeRelNavDestination.Info")
data object Info : NavDestination
