/*
 * Draws a Material tri-state checkbox with an optional text label in one row, picking its colors
 * from theme values by enabled, pressed, state and error flags. One interaction source is shared
 * with the inner checkbox, so its pressed state drives both color choices. Tapping the label runs
 * the same onClick as the box.
 */
package checkbox

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.TriStateCheckbox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import app.theme.Theme

/** [TriStateCheckbox] のカスタムデザインです。
 *
 * @param modifier このコンポーネントに適用する [Modifier]
 * @param onClick コールバック。[state] が変化したときに通知されます。
 * @param label 表示用テキスト。[onClick] が未指定の場合は押せません
 * @param state On/Off/Indeterminate
 * @param enabled タップ可/不可
 * @param isError エラーか否か
 */
@Composable
fun TriStateCheckbox(
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null,
    label: String = "",
    state: ToggleableState,
    enabled: Boolean = true,
    isError: Boolean = false
) {
    // remember keeps the same source across recompositions, so the collected pressed state stays
    // tied to the box it is passed to.
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()

    // Checks run top to bottom, so disabled beats pressed and pressed beats state; On and
    // Indeterminate share one color. Example: enabled, pressed and On gives pressed.
    val boxColor =
        if (!enabled) Theme.colors.disabled
        else if (isPressed) Theme.colors.pressed
        else if (state == ToggleableState.On) Theme.colors.selected
        else if (state == ToggleableState.Indeterminate) Theme.colors.selected
        else Theme.colors.unselected
    // Error colors apply only while enabled: isError with a press gives errorPressed, isError
    // alone gives error, and no error and no press gives unselected.
    val uncheckedColor =
        if (!enabled) Theme.colors.disabled
        else if (isError && isPressed) Theme.colors.errorPressed
        else if (isError && !isPressed) Theme.colors.error
        else if (isPressed) Theme.colors.pressed
        else Theme.colors.unselected

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        TriStateCheckbox(
            state = state,
            onClick = onClick,
            enabled = enabled,
            interactionSource = interactionSource,
            colors = CheckboxDefaults.colors(
                checkedColor = boxColor,
                uncheckedColor = uncheckedColor,
                checkmarkColor = Theme.colors.checkmark,
                disabledColor = Theme.colors.disabled,
                disabledIndeterminateColor = Theme.colors.disabled
            )
        )

        // An empty label leaves only the box in the row.
        if (label.isNotEmpty()) {
            // weight(1f) gives the label all row width left after the box.
            val labelModifier = Modifier
                .weight(1f)
                .padding(top = Theme.dimens.labelTopPadding)
            val annotatedText = AnnotatedString(label, SpanStyle(color = Theme.colors.text))
            // The click offset is ignored; a null onClick makes the tap do nothing.
            ClickableText(
                text = annotatedText,
                modifier = labelModifier,
                style = Theme.typography.label,
                onClick = { onClick?.invoke() }
            )
        }
    }
}
