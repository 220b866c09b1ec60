/*
 * Maps each yes/no list item to its composable by runtime type: the header gets the content
 * padding and an option gets the click callback.
 */
package chargeback.ui.yesno

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import adapter.ListItem
import inputs.YesNoHeaderItemModel
import inputs.YesNoOption
import inputs.YesNoOptionItemModel

object YesNoListItemProvider {

    @Composable
    fun Provider(
        itemModel: ListItem,
        contentPadding: PaddingValues,
        onItemClicked: (YesNoOption) -> Unit,
    ) {
        // Any other ListItem subtype throws IllegalStateException from error, so lists passed here
        // must hold only these two models.
        when (itemModel) {
            is YesNoHeaderItemModel -> {
                YesNoHeaderItem(paddingValues = contentPadding, model = itemModel)
            }
            is YesNoOptionItemModel -> {
                YesNoOptionItem(item = itemModel, onOptionClicked = onItemClicked)
            }
            else -> error("Invalid type")
        }
    }
}
