/*
 * Border mode for Card; NONE skips drawing borders.
 */
package ui.card

enum class CornerMode {
    ALL,
    WITHOUT_BOTTOM,
    WITHOUT_TOP,
    ONLY_VERTICAL,
    NONE
    ;
}
