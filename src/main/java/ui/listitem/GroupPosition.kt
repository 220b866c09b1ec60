/*
 * Position of an item within a run of grouped items, or NONE.
 */
package ui.listitem

enum class GroupPosition {
    NONE,
    FIRST,
    MIDDLE,
    LAST,
    ONLY
}
