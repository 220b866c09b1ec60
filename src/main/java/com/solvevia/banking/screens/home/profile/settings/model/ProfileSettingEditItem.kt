/*
 * Models an editable profile-settings row. It holds optional text content, a string-resource
 * label, a drawable action icon, the action to run and its place in a grouped card. generate
 * creates rows. copy(position) lets grouping code move a row within the card. type passes the row
 * to the TypeFactory visitor to get its view type.
 */
package com.solvevia.banking.screens.home.profile.settings.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.runtime.Stable
import com.solvevia.banking.screens.home.profile.settings.model.ProfileSettingItem.Action
import com.solvevia.banking.uilibrary.ui.MultipartCardView.GroupPosition
import li.TypeFactory
import oi.Copyable

@Stable
data class ProfileSettingEditItem(
    val content: String?,
    @StringRes val label: Int?,
    @DrawableRes val actionIcon: Int?,
    override val action: Action = Action.None,
    override val groupPosition: GroupPosition = GroupPosition.FIRST
) : ProfileSettingItem() , Copyable<ProfileSettingEditItem> {
    companion object {
        /**
         * Any argument left out becomes null or Action.None. groupPosition cannot be passed here,
         * so it stays FIRST until copy(position) changes it.
         */
        fun generate(
            content: String? = null,
            @StringRes label: Int? = null,
            @DrawableRes actionIcon: Int? = null,
            action: Action = Action.None
        ) = ProfileSettingEditItem(
            content = content,
            label = label,
            actionIcon = actionIcon,
            action = action
        )
    }

    /**
     * Delegates to the data-class copy, so only groupPosition changes and every other field keeps
     * its value.
     */
    override fun copy(position: GroupPosition): ProfileSettingEditItem = copy(groupPosition = position)

    /**
     * Double dispatch: the visit overload for ProfileSettingEditItem decides this row's view type.
     */
    override fun type(typeFactory: TypeFactory): Int = typeFactory.visit(this)
}
