/*
 * Base of the profile-settings rows. Each row exposes an Action (nothing, a web URL string
 * resource, or editing a SettingTypeData) and a view type from TypeFactory.
 */
package com.solvevia.banking.screens.home.profile.settings.model

import androidx.annotation.StringRes
import li.Item
import li.TypeFactory

abstract class ProfileSettingItem : Item {

    sealed class Action {
        object None : Action()
        data class OnWeb(@StringRes val externalUrlResId: Int) : Action()
        data class OnEdit(val settingTypeData: SettingTypeData) : Action()
    }

    abstract val action: Action
    abstract override fun type(typeFactory: TypeFactory): Int
}
