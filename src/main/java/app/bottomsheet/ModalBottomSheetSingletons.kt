/*
 * Holds one drag handle composable lambda shared by every sheet.
 */
package app.bottomsheet

import androidx.compose.runtime.Composable
import bottomsheet.DragHandle

internal object ModalBottomSheetSingletons {
    val cachedContent: @Composable (() -> Unit) = {
        DragHandle()
    }
}
