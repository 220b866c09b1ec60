/*
 * Keys for the two explanation inputs, used as DoubleExplanationItemModel.viewFieldKey.
 */
package app.explanation

enum class ExplanationType {
    EXPLANATION,
    SECOND_EXPLANATION
}
