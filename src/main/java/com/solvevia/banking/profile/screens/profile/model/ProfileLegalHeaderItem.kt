/*
 * Profile row titling the legal section by string resource, with no action by default.
 */
package com.solvevia.banking.profile.screens.profile.model

import androidx.annotation.StringRes
import compose.Keep2
import menu.action.MenuAction

@Keep2
data class ProfileLegalHeaderItem(
    @StringRes val title: Int,
    override val action: MenuAction = MenuAction.None
) : ProfileItem
