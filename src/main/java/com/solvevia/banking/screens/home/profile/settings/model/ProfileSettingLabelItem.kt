/*
 * A profile-settings row that shows only a string-resource label, with no action unless one is
 * given. type gets its view type from the TypeFactory visit overload for this class.
 */
package com.solvevia.banking.screens.home.profile.settings.model

import androidx.annotation.StringRes
import androidx.compose.runtime.Stable
import com.solvevia.banking.screens.home.profile.settings.model.ProfileSettingItem.Action
import li.TypeFactory

@Stable
data class ProfileSettingLabelItem(
    @StringRes val labelResId: Int,
    override val action: Action = Action.None,
): ProfileSettingItem() {
    override fun type(typeFactory: TypeFactory): Int = typeFactory.visit(this)
}
