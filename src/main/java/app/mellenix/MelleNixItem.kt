/*
 * Defines a closed set of immutable row descriptions. Each row holds string resource ids or text
 * plus a test tag, so a `when` over the sealed type can cover every row kind without an else
 * branch.
 */
package app.mellenix

import androidx.annotation.StringRes
import app.text3.Text
import compose.Keep2
import ui.listitem.GroupPosition

sealed interface MelleNixItem {

    @Keep2
    data class MelleNixRegistrationAgreementClickableItem(
        @StringRes val text: Int,
        val textToLinkMap: Map<Int, Int>,
        val testTag: String
    ) : MelleNixItem

    @Keep2
    data class MelleNixRegistrationInfoItem(
        @StringRes val title: Int,
        val testTag: String
    ) : MelleNixItem

    @Keep2
    data class MelleNixRegistrationActionItem(
        @StringRes val text: Int,
        val testTag: String
    ) : MelleNixItem

    @Keep2
    data class MelleNixCustomerDetailsGroupHeaderItem(
        @StringRes val title: Int,
        val testTag: String
    ) : MelleNixItem

    /**
     * The only row whose content is a Text value rather than a resource id; groupPosition places
     * the row within its group.
     */
    @Keep2
    data class MelleNixCustomerDetailsListItem(
        @StringRes val label: Int,
        val content: Text,
        val groupPosition: GroupPosition,
        val testTag: String
    ) : MelleNixItem
}
