/*
 * Contract for supplying extra profile rows and handling menu actions sent to them.
 */
package profile

import com.solvevia.banking.profile.screens.profile.model.ProfileItem
import menu.action.MenuAction

interface ProfileItemProvider {

    fun getItems(): List<ProfileItem>

    fun handleAction(target: MenuAction)

}
