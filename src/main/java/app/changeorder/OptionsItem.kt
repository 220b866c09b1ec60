/*
 * Models the rows of an options list as a sealed set: labelled data rows, error rows, a limit row
 * with optional stop and limit inputs, and a link row. LimitInput is not itself a row; it only
 * appears inside LimitItem. Each class replaces the generated toString with a fixed label of its
 * own.
 */
package app.changeorder

import app.text3.Text
import com.solvevia.banking.api.broker.model.shared.AmountUnit
import com.solvevia.banking.broker.data.model.ContentfulMessage
import compose.Keep2
import java.math.BigDecimal
import androidx.annotation.StringRes
import ui.listitem.GroupPosition

sealed interface OptionsItem {

    /**
     * The key is a string resource id; when action is null the row carries no action, and the row
     * defaults to an ungrouped position without chevron.
     */
    @Keep2
    data class DataItem(
        @StringRes val key: Int,
        val value: Text,
        val valueSubdued: Boolean = false,
        val showChevron: Boolean = false,
        val action: Action? = null,
        val groupPosition: GroupPosition = GroupPosition.ONLY
    ) : OptionsItem {
        /**
         * Prints under its own fixed label instead of the class name.
         */
        override fun toString(): String =
            "BriteNoDataItemModel(key=$key, value=$value, valueSubdued=$valueSubdued, " +
                "showChevron=$showChevron, action=$action, groupPosition=$groupPosition)"
    }

    @Keep2
    data class ErrorItem(
        val title: String?,
        val message: Text
    ) : OptionsItem {
        override fun toString(): String =
            "BriteNoErrorItemModel(title=$title, message=$message)"
    }

    /**
     * A fresh input holds empty raw text and no parsed number; raw and parsed values are stored
     * separately, and error is an optional string resource id.
     */
    @Keep2
    data class LimitInput(
        val inputRaw: String = "",
        val inputParsed: BigDecimal? = null,
        val amountUnit: AmountUnit,
        @StringRes val hint: Int,
        @StringRes val error: Int?
    ) {
        override fun toString(): String =
            "BriteNoLimitInput(inputRaw=$inputRaw, inputParsed=$inputParsed, " +
                "amountUnit=$amountUnit, hint=$hint, error=$error)"
    }

    /**
     * Either input may be null, so a row can show only a stop field, only a limit field, both or
     * neither.
     */
    @Keep2
    data class LimitItem(
        val limitTypeTitle: Text,
        @StringRes val limitTypeDescription: Int,
        val stopInput: LimitInput?,
        val limitInput: LimitInput?,
    ) : OptionsItem {
        override fun toString(): String =
            "BriteNoLimitItemModel(limitTypeTitle=$limitTypeTitle, " +
                "limitTypeDescription=$limitTypeDescription, stopInput=$stopInput, limitInput=$limitInput)"
    }

    /**
     * With the default null there is no message attached.
     */
    @Keep2
    data class LinkItem(
        val contentfulMessage: ContentfulMessage? = null,
    ) : OptionsItem {
        override fun toString(): String =
            "BriteNoLinkItemModel(contentfulMessage=$contentfulMessage)"
    }
}
