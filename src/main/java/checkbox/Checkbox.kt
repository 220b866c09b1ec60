package checkbox

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.state.ToggleableState

/** [Checkbox] のカスタムデザインです。
 *
 * @param modifier このコンポーネントに適用する [Modifier]
 * @param onCheckedChange コールバック。[checked] が変化したときに通知されます。
 * @param label 表示用テキスト。[onCheckedChange] が未指定の場合は押せません
 * @param checked On/Off
 * @param enabled タップ可/不可
 * @param isError エラーか否か
 */
@Composable
fun Checkbox(
    modifier: Modifier = Modifier,
    onCheckedChange: ((Boolean) -> Unit)? = null,
    label: String = "",
    checked: Boolean = false,
    enabled: Boolean = true,
    isError: Boolean = false
) {
    // A null onCheckedChange leaves onClick null, so neither box nor label reacts; otherwise a tap
    // reports the opposite of the current checked.
    val onClick: (() -> Unit)? = onCheckedChange?.let {
        { it(!checked) }
    }

    // ToggleableState(checked) yields only On or Off, never Indeterminate.
    TriStateCheckbox(
        modifier = modifier,
        onClick = onClick,
        label = label,
        state = ToggleableState(checked),
        enabled = enabled,
        isError = isError
    )
}
