/*
 * Holds one row of a validity selection list: the Validity it stands for, an optional title, the
 * displayed value, a selected flag and its place within a group. GroupedTransactionListItem calls
 * copy(position) to move an item into another GroupPosition, and that call delegates to the full
 * copy so every other field carries over. Equality covers all five fields, but id uses only the
 * validity, so a row keeps its id when its selection or position changes.
 */
package app.validity.selection

import adapter.ListItem
import adapter.TypeFactory
import app.text3.Text
import com.solvevia.banking.api.broker.model.shared.Validity
import ui.listitem.GroupedTransactionListItem
import ui.listitem.GroupPosition

class ValiditySelectionItemModel(
    val validity: Validity,
    val title: Text?,
    val value: Text,
    private val selected: Boolean = false,
    override val groupPosition: GroupPosition = GroupPosition.ONLY
) : ListItem, GroupedTransactionListItem<ValiditySelectionItemModel> {

    /**
     * Exposes the private selected flag read-only; a changed selection needs a new instance via
     * copy(selected = ...).
     */
    val isSelected: Boolean
        get() = selected

    override fun copy(position: GroupPosition): ValiditySelectionItemModel = copy(
        validity,
        title,
        value,
        selected,
        position,
    )

    fun copy(
        validity: Validity = this.validity,
        title: Text? = this.title,
        value: Text = this.value,
        selected: Boolean = this.selected,
        groupPosition: GroupPosition = this.groupPosition
    ): ValiditySelectionItemModel = ValiditySelectionItemModel(
        validity,
        title,
        value,
        selected,
        groupPosition
    )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ValiditySelectionItemModel) return false

        if (validity != other.validity) return false
        if (title != other.title) return false
        if (value != other.value) return false
        if (selected != other.selected) return false
        if (groupPosition != other.groupPosition) return false

        return true
    }

    override fun hashCode(): Int {
        var result = validity.hashCode()
        // title may be null; Kotlin's Any?.hashCode() returns 0 for null, so no explicit null
        // check is needed here.
        result = 31 * result + title.hashCode()
        result = 31 * result + value.hashCode()
        result = 31 * result + selected.hashCode()
        result = 31 * result + groupPosition.hashCode()
        return result
    }

    /**
     * Derived from the validity alone, so rows that differ only in title, value, selection or
     * group position share the same id.
     */
    override fun id(): Long {
        return validity.hashCode().toLong()
    }

    /**
     * Hands this item to the factory, which decides the view type for the row.
     */
    override fun type(typeFactory: TypeFactory): Int = typeFactory.type(this)

    override fun toString(): String {
        return "ValiditySelectionItemModel(validity=$validity, title=$title, value=$value, selected=$selected, groupPosition=$groupPosition)"
    }
}
