/*
 * Vertical placement choices for list item rows: top or centre.
 */
package listitems

enum class ListItemAlignment {
    TOP, CENTER
}
