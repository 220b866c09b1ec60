/*
 * Converts Dp to pixels at the current density, so 10.dp at density 2 gives 20f.
 */
package com.solvevia.banking.uilibrary.compose.util

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp

@Composable
fun dpToPx(dp: Dp): Float = LocalDensity.current.run { dp.toPx() }
