/*
 * Holds optional styling for an icon shown with text; every field defaults to null, and @Immutable
 * lets Compose treat instances as stable.
 */
package com.solvevia.banking.uilibrary.compose.util

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit

@Immutable
data class IconTextAttributes(
    val textIconBackground: Int? = null,
    val textIconColor: Color? = null,
    val textIconSize: TextUnit? = null,
    val textIconContainerSize: Dp? = null
)
