/*
 * Describes one profile menu row by resource IDs for its icon, title and color, plus its action.
 */
package com.solvevia.banking.profile.screens.profile.model

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import grouping.GroupPosition
import actions.ProfileAction

/**
 * As a data class, two items with equal fields compare equal.
 */
data class ProfileActionItem(
    @DrawableRes val icon: Int,
    @StringRes val title: Int,
    @ColorRes val color: Int,
    override val action: ProfileAction,
    val groupPosition: GroupPosition
) : ProfileItem
