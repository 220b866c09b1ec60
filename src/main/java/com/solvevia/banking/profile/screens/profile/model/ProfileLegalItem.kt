/*
 * Profile legal row whose menu action must be given, as it has no default.
 */
package com.solvevia.banking.profile.screens.profile.model

import androidx.annotation.StringRes
import compose.Keep2
import menu.action.MenuAction

@Keep2
data class ProfileLegalItem(
    @StringRes val title: Int,
    override val action: MenuAction
) : ProfileItem
