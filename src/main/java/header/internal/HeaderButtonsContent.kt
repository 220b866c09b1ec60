/*
 * One button's label and click action; null text hides the button.
 */
package header.internal

import androidx.compose.runtime.Stable

@Stable
data class HeaderButtonsContent(
    val text: String?,
    val onClick: (() -> Unit)?
)
