package com.solvevia.banking.profile.screens.profile.model

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import menu.action.MenuAction
import ui.listitem.GroupPosition

/** The app version row that closes the profile list. */
data class ProfileVersionItem(
    val version: String,
    @StringRes val title: Int,
    @StringRes val description: Int,
    override val action: MenuAction,
    @ColorRes val labelColorResId: Int,
    val position: GroupPosition
) : ProfileItem
