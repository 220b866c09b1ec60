/*
 * Holds a required input's text plus an optional string-resource id for its error message.
 */
package app.transfers.templateeditor

import androidx.compose.runtime.internal.StabilityInferred as z_2
import androidx.annotation.StringRes as h0_2

@z_2(parameters = 0)
internal data class MandatoryTextFieldItem(
    val value: String,
    @h0_2 val errorMessage: Int? = null,
) : EditorItem
