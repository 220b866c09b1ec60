package chargeback.ui.yesno

import androidx.annotation.StringRes
import inputs.YesNoOption
import inputs.YesNoOptionItemModel
import ui.listitem.GroupPosition

/**
 * Gets the options for a Yes/No selection input view.
 */
object YesNoOptions {
    /**
     * @param optionYesStringRes String resource shown to answer yes.
     * @param optionNoStringRes String resource shown to answer no.
     * @return The view models representing Yes and No options.
     */
    internal fun buildOptions(
        @StringRes optionYesStringRes: Int,
        @StringRes optionNoStringRes: Int
    ): List<YesNoOptionItemModel> {
        // Order matters: Yes comes first and No last to match the FIRST and LAST group positions.
        // Reordering the entries means swapping those positions as well.
        return listOf(
            YesNoOptionItemModel(
                textResId = optionYesStringRes,
                option = YesNoOption.OPTION_YES,
                groupPosition = GroupPosition.FIRST,
            ),
            YesNoOptionItemModel(
                textResId = optionNoStringRes,
                option = YesNoOption.OPTION_NO,
                groupPosition = GroupPosition.LAST,
            )
        )
    }
}
