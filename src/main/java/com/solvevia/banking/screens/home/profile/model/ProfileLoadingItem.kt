/*
 * Row carrying only an action, which defaults to Action.None, so instances built with the default
 * compare equal.
 */
package com.solvevia.banking.screens.home.profile.model

import li.TypeFactory

data class ProfileLoadingItem(
    override val action: ProfileItem.Action = ProfileItem.Action.None,
) : ProfileItem {

    override fun type(typeFactory: TypeFactory): Int = typeFactory.typeOf(this)
}
