/*
 * Chip states that ChipTextView maps to a text and background color.
 */
package chip

enum class ChipType {
    SUCCESS, WARNING, INFORMATION, INACTIVE
}
