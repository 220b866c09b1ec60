/*
 * Builds the grouped list of validity choices for one limit type of a market. validityItems takes
 * the matching option's validity types in order and maps each through buildItem. buildItem gives
 * only the currently selected type the selected expiry date and marks only that item as selected.
 */
package broker.validity

import com.solvevia.banking.api.broker.model.legacybroker.Market
import com.solvevia.banking.api.broker.model.shared.LimitType
import com.solvevia.banking.api.broker.model.shared.Validity
import com.solvevia.banking.api.broker.model.shared.ValidityType
import ui.grouping.asGroupList
import app.broker.mapping.toValidityDescription
import app.broker.mapping.getValidityResId
import app.validity.selection.ValiditySelectionItemModel
import app.text3.Text

internal object OrderValidityItems {

    fun validityItems(
        market: Market,
        limitType: LimitType,
        selectedValidity: Validity,
    ): List<ValiditySelectionItemModel> {
        // first throws NoSuchElementException when no option has this limit type; if several
        // options match, only the first is used.
        return market.options.first { it.limitType == limitType }
            .validityTypes
            .map { validityType ->
                buildItem(validityType, selectedValidity)
            }
            .asGroupList()
    }

    private fun buildItem(
        validityType: ValidityType,
        selectedValidity: Validity,
    ): ValiditySelectionItemModel {
        // Other types get a null expiry date, so their description is built without the selected
        // date.
        val expiryDate = if (validityType == selectedValidity.validityType) {
            selectedValidity.expiryDate
        } else {
            null
        }

        val validity = Validity(validityType, expiryDate)

        val title = Text.Res(getValidityResId(validityType))
        val subtitle = validity.toValidityDescription()

        // The title is left out when it would only repeat the description
        return ValiditySelectionItemModel(
            validity,
            title.takeUnless { it == subtitle },
            subtitle,
            validityType == selectedValidity.validityType,
        )
    }
}
