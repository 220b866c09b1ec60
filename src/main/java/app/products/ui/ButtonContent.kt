/*
 * Immutable button description: label, text style and optional drawable resource ids, where null
 * leaves that icon slot empty.
 */
package app.products.ui

import androidx.compose.runtime.Immutable
import androidx.annotation.DrawableRes as v_2
import androidx.compose.ui.text.TextStyle as f1_2

@Immutable
data class ButtonContent(
    val text: String,
    val textStyle: f1_2,
    @v_2 val leadingIcon: Int? = null,
    @v_2 val trailingIcon: Int? = null,
    @v_2 val topIcon: Int? = null,
)
