/*
 * Three horizontal placement options: start, end, or center.
 */
package ui.listitem

enum class Alignment {
    Start,
    End,
    Center
}
