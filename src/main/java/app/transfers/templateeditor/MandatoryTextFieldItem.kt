package app.transfers.templateeditor

import H0.z_2
import k.h0_2

/**
 * A required text input; errorMessage defaults to null, meaning none set.
 */
@z_2
internal data class MandatoryTextFieldItem(
    val value: String,
    @h0_2 val errorMessage: Int? = null,
) : EditorItem
