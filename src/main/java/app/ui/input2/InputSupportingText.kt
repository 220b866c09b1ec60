package app.ui.input2

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ui.counter.TextFieldHelperWithCounter

/**
 * A text field's [content] with its supporting text below it: the message (shown as an error when
 * [isError]) and, when [counter] is given, the count of characters against the limit.
 */
@Composable
fun InputSupportingText(
    text: String?,
    counter: Pair<Int, Int>?,
    isError: Boolean,
    content: @Composable () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(modifier = modifier) {
        content()
        if (text != null || counter != null) {
            TextFieldHelperWithCounter(
                errorText = text,
                isError = isError,
                supportingText = text,
                maxLength = counter?.second,
                count = counter?.first ?: 0,
            )
        }
    }
}
