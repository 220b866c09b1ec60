/*
 * List item for one explanation input field; viewFieldKey tells which of the two explanations the
 * inputData belongs to.
 */
package app.explanation

import compose.Keep2
import adapter.ListItem
import adapter.TypeFactory
import inputs.TextInputState

@Keep2
data class DoubleExplanationItemModel(
    val viewFieldKey: ExplanationType,
    val inputData: TextInputState
) : ListItem {
    override fun type(typeFactory: TypeFactory): Int {
        return typeFactory.typeOf(this)
    }
}
