/*
 * One account details row: a string-resource title, an optional value, an optional action with its
 * drawable icon, and its position in its group.
 */
package accountdetails

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.text3.Text
import compose.Keep2
import ui.listitem.GroupPosition

@Keep2
data class BrokerAccountDetailsItemModel(
    @StringRes val title: Int,
    val value: Text? = null,
    val action: AccountDetailsAction? = null,
    @DrawableRes val actionIcon: Int? = null,
    val groupPosition: GroupPosition,
)
