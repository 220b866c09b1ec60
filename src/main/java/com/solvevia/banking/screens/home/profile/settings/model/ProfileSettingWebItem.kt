/*
 * A profile-settings row defined only by its action, which has no default. type gets its view type
 * through TypeFactory.
 */
package com.solvevia.banking.screens.home.profile.settings.model

import androidx.compose.runtime.Stable
import li.TypeFactory

@Stable
data class ProfileSettingWebItem(
    override val action: ProfileSettingItem.Action
): ProfileSettingItem() {
    override fun type(typeFactory: TypeFactory): Int = typeFactory.visit(this)
}
