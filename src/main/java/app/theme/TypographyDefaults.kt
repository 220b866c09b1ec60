package app.theme

import A1.B_2
import A1.F_2
import A1.o_2
import A1.v_2
import H1.a_2
import H1.h_2
import O1.x_2
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.text.TextStyle
import res.FontResources

/**
 * One family is shared by every style, and each entry pairs a font resource with a weight and, for
 * italic files, a second argument.
 */
private val defaultFontSet =
    o_2.b(
        v_2.b(FontResources.black, F_2.X.b()),
        v_2.b(FontResources.blackItalic, F_2.X.b(), B_2.b.a()),
        v_2.b(FontResources.mediumItalic, F_2.X.e(), B_2.b.a()),
        v_2.b(FontResources.light, F_2.X.c()),
        v_2.b(FontResources.lightItalic, F_2.X.c(), B_2.b.a()),
        v_2.b(FontResources.regular, F_2.X.d()),
        v_2.b(FontResources.regularItalic, F_2.X.d(), B_2.b.a()),
        v_2.b(FontResources.medium, F_2.X.e()),
        v_2.b(FontResources.bold, F_2.X.f()),
        v_2.b(FontResources.boldItalic, F_2.X.f(), B_2.b.a()),
    )

/**
 * A static local with no default, so reading it without a provider fails with "No typography
 * provided". Theme provides it.
 */
internal val LocalTypography: ProvidableCompositionLocal<Typography> =
    staticCompositionLocalOf { error("No typography provided") }

/**
 * Every style gets defaultFontSet and the same lineHeightStyle, and leaving either of the two
 * optional parameters null leaves that attribute unset.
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
                h_2.a_2.b.a(),
                h_2.d_2.b.b(),
            ),
    )
