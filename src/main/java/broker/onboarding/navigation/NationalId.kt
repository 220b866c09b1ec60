/*
 * Navigation target carrying a country text and an isOptional flag, serialized under the fixed
 * name given in @SerialName.
 */
package broker.onboarding.navigation

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import app.text3.Text
import navigation.NavDestination

@Serializable
@SerialName("com.solvevia.banking.broker.onboarding.navigation.DalbeRelNavDestination.ValdeLix")
data class NationalId(
    val country: Text,
    val isOptional: Boolean,
) : NavDestination
