/*
 * Profile row marking loading, holding only an action that defaults to none.
 */
package com.solvevia.banking.profile.screens.profile.model

import compose.Keep2
import menu.action.MenuAction

@Keep2
data class ProfileLoadingItem(override val action: MenuAction = MenuAction.None) : ProfileItem
