/*
 * Top profile row pairing a greeting resource with a full name; action defaults to Action.None, so
 * only the greeting is required.
 */
package com.solvevia.banking.screens.home.profile.model

import androidx.annotation.StringRes
import li.TypeFactory

data class ProfileHeaderItem(
    @StringRes val greeting: Int,
    val fullName: String = "",
    override val action: ProfileItem.Action = ProfileItem.Action.None
) : ProfileItem {

    override fun type(typeFactory: TypeFactory): Int = typeFactory.typeOf(this)
}
