/*
 * Holds bottom sheet styling values: sheet shape, drag handle color and handle shape read Theme
 * and need composition, while handle width and top padding are fixed dp values.
 */
package bottomsheet

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.unit.dp
import app.theme.Theme

object BottomSheetTokens {
    /**
     * Only the top corners get the radius; the bottom corners keep zero radius.
     */
    @Composable
    @ReadOnlyComposable
    fun getBottomSheetShape() = RoundedCornerShape(Theme.dimens.sheetCornerRadius, Theme.dimens.sheetCornerRadius)

    @Composable
    @ReadOnlyComposable
    fun getDragHandleColor() = Theme.colors.dragHandleColor

    private val dragHandleWidth = 6.dp

    fun getDragHandleWidth() = dragHandleWidth

    @Composable
    @ReadOnlyComposable
    fun getDragHandleShape() = RoundedCornerShape(Theme.dimens.dragHandleCornerRadius)

    private val bottomSheetTopPadding = 32.dp

    fun getBottomSheetTopPadding() = bottomSheetTopPadding
}
