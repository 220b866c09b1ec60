package com.solvevia.banking.profile.screens.profile.model

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import menu.action.MenuAction
import ui.listitem.GroupPosition

/**
 * A menu row of the profile list: icon, label, an optional highlight colour and a chevron when it
 * leads to another screen.
 */
data class ProfileLabelItem(
    @DrawableRes val leadingDrawableResId: Int,
    @StringRes val descriptionResId: Int,
    @ColorRes val labelColorResId: Int? = null,
    override val action: MenuAction,
    val position: GroupPosition,
    val showGoTo: Boolean = false
) : ProfileItem
