/*
 * Profile row with an icon, a title, an optional subtitle resource, the Action it fires and its
 * MultipartCardView group position.
 */
package com.solvevia.banking.screens.home.profile.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.solvevia.banking.uilibrary.ui.MultipartCardView
import li.TypeFactory

data class ProfileLabelItem(
    @DrawableRes val icon: Int,
    @StringRes val title: Int,
    @StringRes val subtitle: Int? = null,
    override val action: ProfileItem.Action,
    val groupPosition: MultipartCardView.GroupPosition
) : ProfileItem {

    override fun type(typeFactory: TypeFactory): Int = typeFactory.typeOf(this)
}
