/*
 * Defines the row types an account details list can show: info messages, seizure protection,
 * two-value split rows, action labels and title/value detail rows. Every row has a test tag and a
 * group position. Each one implements copy(position), so code that builds the list can set a row's
 * place in its group without knowing the row's concrete type.
 */
package account.details

import androidx.compose.runtime.internal.StabilityInferred as z_2
import app.text3.Text
import com.solvevia.banking.api.core.model.common.Iban
import com.solvevia.banking.base.model.ProductDetailsAction
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import ui.listitem.GroupPosition
import ui.listitem.PositionedCopyable

sealed interface AccountDetailsItem : PositionedCopyable<AccountDetailsItem> {

    val testTag: String
    override val groupPosition: GroupPosition

    @z_2(parameters = 0)
    data class InfoMessageItem(
        @StringRes val title: Int,
        @StringRes val message: Int,
        override val testTag: String = "",
        override val groupPosition: GroupPosition = GroupPosition.ONLY,
    ) : AccountDetailsItem {
        /**
         * The named argument picks the generated data-class copy rather than this override, so the
         * call does not recurse. Every other field is kept as it is.
         */
        override fun copy(position: GroupPosition): InfoMessageItem = copy(groupPosition = position)
    }

    @z_2(parameters = 0)
    data class SeizureProtectionItem(
        @StringRes val titleResource: Int,
        val iban: Iban,
        val seizureAllowance: String,
        override val testTag: String = "",
        override val groupPosition: GroupPosition = GroupPosition.ONLY,
    ) : AccountDetailsItem {
        override fun copy(position: GroupPosition): SeizureProtectionItem = copy(groupPosition = position)
    }

    /**
     * This type, like the two below, has no default group position and needs one passed in. The
     * two types above default to ONLY.
     */
    @z_2(parameters = 0)
    data class SplitItem(
        @StringRes val firstTitleResource: Int,
        val firstValue: Text,
        @StringRes val secondTitleResource: Int,
        val secondValue: String,
        val showDividers: Boolean = true,
        override val testTag: String = "",
        override val groupPosition: GroupPosition,
    ) : AccountDetailsItem {
        override fun copy(position: GroupPosition): SplitItem = copy(groupPosition = position)
    }

    @z_2(parameters = 0)
    data class ActionLabelItem(
        @StringRes val labelResource: Int,
        val action: ProductDetailsAction? = null,
        override val testTag: String = "",
        override val groupPosition: GroupPosition,
    ) : AccountDetailsItem {
        override fun copy(position: GroupPosition): ActionLabelItem = copy(groupPosition = position)
    }

    /**
     * textToCopy defaults to value, so the copied text matches the displayed text unless a caller
     * passes something else. The icon and action are optional.
     */
    @z_2(parameters = 0)
    data class DetailsItem(
        @StringRes val titleResource: Int,
        val value: Text,
        val textToCopy: Text = value,
        @DrawableRes val iconResource: Int? = null,
        val action: ProductDetailsAction? = null,
        override val testTag: String = "",
        override val groupPosition: GroupPosition
    ) : AccountDetailsItem {
        override fun copy(position: GroupPosition): DetailsItem = copy(groupPosition = position)
    }
}
