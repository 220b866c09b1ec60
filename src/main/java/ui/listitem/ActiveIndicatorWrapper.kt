package ui.listitem

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.theme.Theme

/**
 * Обертка над list item, которая добавляет индикатор активности
 *
 * @param modifier декоратор для обертки
 * @param isActive активен ли аутпут
 * @param color цвет индикатора активности
 * @param content контент обёртываемого list item, должен быть равен высоте list item
 */
@Composable
fun ActiveIndicatorWrapper(
    modifier: Modifier,
    isActive: Boolean = false,
    color: Color = Theme.colors.activeIndicator,
    content: @Composable () -> Unit
) {
    // With IntrinsicSize.Min, the Box takes its content's height, which gives the indicator's
    // fillMaxHeight a bounded height to fill.
    Box(
        modifier = modifier
            .fillMaxWidth()
            // в ширину растянется на родителя
            // целевая высота будет равна контенту
            .height(IntrinsicSize.Min),
        contentAlignment = Alignment.CenterStart,
        // если min constraints пришли от слота, они не будут распространяться на него дальше
        propagateMinConstraints = false
    ) {
        // The indicator is drawn before content, so content sits on top wherever the two overlap.
        if (isActive) {
            FullHeightActiveIndicator(color = color)
        }
        content()
    }
}
