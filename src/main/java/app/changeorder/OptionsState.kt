/*
 * List state: a loading flag, false by default, plus the ordered option items.
 */
package app.changeorder

import compose.Keep2

@Keep2
data class OptionsState(
    val loading: Boolean = false,
    val items: List<OptionsItem>
) {
    override fun toString(): String =
        "BriteNoState(loading=$loading, items=$items)"
}
