/*
 * Builds the app font family from four weight-tagged font resources and declares the composition
 * local for AppTypography, which AppTheme provides.
 */
package ui2

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import res.FontResources

/**
 * Text asking for Light, Medium, Normal or Bold gets the matching resource; baseStyle in
 * AppTypography uses this family.
 */
val fontFamily = FontFamily(
    Font(
        FontResources.light,
        weight = FontWeight.Light,
    ),
    Font(
        FontResources.medium,
        weight = FontWeight.Medium,
    ),
    Font(
        FontResources.regular,
        weight = FontWeight.Normal,
    ),
    Font(
        FontResources.bold,
        weight = FontWeight.Bold,
    ),
)

val LocalAppTypography: ProvidableCompositionLocal<AppTypography> = staticCompositionLocalOf { error("No typography provided") }
