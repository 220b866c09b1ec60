/*
 * One tappable profile row: icon, title and colour resources, the Action it fires, and its place
 * in a MultipartCardView group.
 */
package com.solvevia.banking.screens.home.profile.model

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.solvevia.banking.uilibrary.ui.MultipartCardView
import li.TypeFactory

data class ProfileActionItem(
    @DrawableRes val icon: Int,
    @StringRes val title: Int,
    @ColorRes val color: Int,
    override val action: ProfileItem.Action,
    val groupPosition: MultipartCardView.GroupPosition
) : ProfileItem {

    /**
     * Hands the view type decision to the factory, passing this item.
     */
    override fun type(typeFactory: TypeFactory): Int = typeFactory.typeOf(this)
}
