/*
 * Holds one selectable row's label, tap callback and initial selection flag.
 */
package listmenu

data class SingleChoiceMenuItemModel(
    val label: String,
    val onClick: () -> Unit,
    val selected: Boolean = false
)
