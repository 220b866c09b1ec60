/*
 * Row carrying a version string, title and subtitle resources, a background colour, its Action and
 * its group position.
 */
package com.solvevia.banking.screens.home.profile.model

import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import com.solvevia.banking.uilibrary.ui.MultipartCardView
import li.TypeFactory

data class ProfileVersionItem(
    val versionNumber: String,
    @StringRes val title: Int,
    @StringRes val subtitle: Int,
    @ColorInt val cardBackgroundColor: Int,
    override val action: ProfileItem.Action,
    val groupPosition: MultipartCardView.GroupPosition
) : ProfileItem {

    override fun type(typeFactory: TypeFactory): Int = typeFactory.typeOf(this)
}
