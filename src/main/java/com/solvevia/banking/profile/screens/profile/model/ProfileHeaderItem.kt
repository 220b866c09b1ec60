/*
 * Profile header row holding a greeting resource and a name that defaults to blank, with no
 * action.
 */
package com.solvevia.banking.profile.screens.profile.model

import androidx.annotation.StringRes
import compose.Keep2
import menu.action.MenuAction

@Keep2
data class ProfileHeaderItem(
    @StringRes val greeting: Int,
    val fullName: String = "",
    override val action: MenuAction = MenuAction.None
) : ProfileItem
