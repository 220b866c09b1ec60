/*
 * Header row holding a title resource; action defaults to Action.None, so it triggers nothing.
 */
package com.solvevia.banking.screens.home.profile.model

import androidx.annotation.StringRes
import li.TypeFactory

data class ProfileLegalHeaderItem(
    @StringRes val title: Int,
    override val action: ProfileItem.Action = ProfileItem.Action.None
) : ProfileItem {

    override fun type(typeFactory: TypeFactory): Int = typeFactory.typeOf(this)
}
