/*
 * Supplies no additional profile rows and throws IllegalStateException for every action passed to
 * handleAction.
 */
package profile

import android.content.Context
import com.solvevia.banking.profile.screens.profile.model.ProfileItem
import menu.action.MenuAction

class DefaultProfileItems(private val context: Context) : ProfileItemProvider {

    override fun getItems(): List<ProfileItem> = emptyList()

    override fun handleAction(target: MenuAction) {
        throw IllegalStateException("Unhandled action")
    }
}
