/*
 * Models the rows of a loan detail list as a closed set of immutable variants, each carrying a
 * test tag and a group position that defaults to MIDDLE. Every variant implements the positioned
 * copy by delegating to its data-class copy with only groupPosition replaced, so code that
 * assembles rows can assign positions afterwards without rebuilding their content.
 */
package app.loan.event

import androidx.annotation.DrawableRes as DrawableResource
import androidx.annotation.StringRes as StringResource
import androidx.compose.runtime.Immutable as ImmutableModel
import ui.listitem.GroupPosition
import ui.listitem.PositionedCopyable
import app.text3.Text

sealed interface LoanDetailItem : PositionedCopyable<LoanDetailItem> {
    val testTag: String

    @ImmutableModel
    data class HeaderView(
        @StringResource val title: Int,
        override val testTag: String,
        override val groupPosition: GroupPosition = GroupPosition.MIDDLE,
    ) : LoanDetailItem {
        /**
         * The named argument resolves to the generated data-class copy rather than this overload,
         * so the call does not recurse; the other variants repeat this pattern.
         */
        override fun copy(position: GroupPosition): HeaderView = copy(groupPosition = position)
    }

    /**
     * Unlike ActionLabelItem, the message here is nullable, so a name row may carry no message at
     * all.
     */
    @ImmutableModel
    data class CustomNameItem(
        val name: Text,
        val baufiButtonAction: LoanFeatureMessage?,
        override val groupPosition: GroupPosition = GroupPosition.MIDDLE,
        override val testTag: String,
    ) : LoanDetailItem {
        override fun copy(position: GroupPosition): CustomNameItem = copy(groupPosition = position)
    }

    @ImmutableModel
    data class ListItem(
        @StringResource val title: Int,
        val subtitle: String,
        override val groupPosition: GroupPosition = GroupPosition.MIDDLE,
        override val testTag: String,
    ) : LoanDetailItem {
        override fun copy(position: GroupPosition): ListItem = copy(groupPosition = position)
    }

    /**
     * Each side may take its subtitle as a string resource id or a plain string; only leftSubtitle
     * is required, and the right cell's message is limited to FeatureUnavailableMessage.
     */
    @ImmutableModel
    data class DividedItem(
        @StringResource val leftTitle: Int,
        @StringResource val leftSubtitleRes: Int? = null,
        val leftSubtitle: String,
        @StringResource val rightTitle: Int,
        @StringResource val rightSubtitleRes: Int? = null,
        val rightSubtitle: String? = null,
        @DrawableResource val rightIcon: Int? = null,
        val rightCellAction: LoanFeatureMessage.FeatureUnavailableMessage? = null,
        override val groupPosition: GroupPosition = GroupPosition.MIDDLE,
        override val testTag: String,
    ) : LoanDetailItem {
        override fun copy(position: GroupPosition): DividedItem = copy(groupPosition = position)
    }

    @ImmutableModel
    data class ActionLabelItem(
        @StringResource val title: Int,
        val action: LoanFeatureMessage,
        override val groupPosition: GroupPosition = GroupPosition.MIDDLE,
        override val testTag: String,
    ) : LoanDetailItem {
        override fun copy(position: GroupPosition): ActionLabelItem = copy(groupPosition = position)
    }
}
