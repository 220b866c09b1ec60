/*
 * Adds two PaddingValues edge by edge inside a composable, reading start and end under the current
 * layout direction.
 */
package com.solvevia.banking.uilibrary.compose.util

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalLayoutDirection

@Composable
operator fun PaddingValues.plus(other: PaddingValues): PaddingValues {
    // For example, start 8.dp plus start 4.dp gives 12.dp, and top 16.dp plus top 0.dp gives
    // 16.dp.
    return PaddingValues(
        start = calculateStartPadding(LocalLayoutDirection.current) +
            other.calculateStartPadding(LocalLayoutDirection.current),

        top = calculateTopPadding() +
            other.calculateTopPadding(),

        end = calculateEndPadding(LocalLayoutDirection.current) +
            other.calculateEndPadding(LocalLayoutDirection.current),

        bottom = calculateBottomPadding() +
            other.calculateBottomPadding()
    )
}
