/*
 * Row with a title resource and a required Action; unlike the legal header, its action has no
 * default.
 */
package com.solvevia.banking.screens.home.profile.model

import androidx.annotation.StringRes
import li.TypeFactory

data class ProfileLegalItem(
    @StringRes val title: Int,
    override val action: ProfileItem.Action
) : ProfileItem {

    override fun type(typeFactory: TypeFactory): Int = typeFactory.typeOf(this)
}
