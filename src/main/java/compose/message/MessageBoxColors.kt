/*
 * Holds the background and content colors a message box is drawn with.
 */
package compose.message

import androidx.compose.ui.graphics.Color

data class MessageBoxColors(val backgroundColor: Color, val contentColor: Color)
