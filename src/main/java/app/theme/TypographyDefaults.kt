/*
 * Supplies what every Typography style shares: a font family built from bundled font resources, a
 * composition local for reading the Typography object, and the createTextStyle factory.
 */
package app.theme

import androidx.compose.ui.text.font.FontStyle as B_2
import androidx.compose.ui.text.font.FontWeight as F_2
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.style.BaselineShift as a_2
import androidx.compose.ui.text.style.LineHeightStyle as h_2
import androidx.compose.ui.unit.TextUnit as x_2
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.text.TextStyle
import res.FontResources

/**
 * Five weights, each upright and italic; Compose picks the file that matches the requested weight
 * and style, so Normal, Medium, Bold and Black each load their own file.
 */
private val defaultFontSet =
    FontFamily(
        Font(FontResources.black, F_2.Black),
        Font(FontResources.blackItalic, F_2.Black, B_2.Italic),
        Font(FontResources.mediumItalic, F_2.Medium, B_2.Italic),
        Font(FontResources.light, F_2.Light),
        Font(FontResources.lightItalic, F_2.Light, B_2.Italic),
        Font(FontResources.regular, F_2.Normal),
        Font(FontResources.regularItalic, F_2.Normal, B_2.Italic),
        Font(FontResources.medium, F_2.Medium),
        Font(FontResources.bold, F_2.Bold),
        Font(FontResources.boldItalic, F_2.Bold, B_2.Italic),
    )

/**
 * The default throws, so reading this local with no provider above it fails with this message.
 */
internal val LocalTypography: ProvidableCompositionLocal<Typography> =
    staticCompositionLocalOf { error("No typography provided") }

/**
 * Nulls leave font features and baseline shift unset.
 */
internal fun createTextStyle(
    fontSize: x_2,
    letterSpacing: x_2,
    lineHeight: x_2,
    fontWeight: F_2,
    fontFeatureSettings: String? = null,
    baselineShift: a_2? = null,
): TextStyle =
    TextStyle(
        fontSize = fontSize,
        fontWeight = fontWeight,
        fontFamily = defaultFontSet,
        fontFeatureSettings = fontFeatureSettings,
        letterSpacing = letterSpacing,
        baselineShift = baselineShift,
        lineHeight = lineHeight,
        lineHeightStyle =
            h_2(
                h_2.Alignment.Center,
                h_2.Trim.None,
            ),
    )
