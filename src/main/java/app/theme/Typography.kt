package app.theme

import A1.F_2
import H1.a_2
import H1.j_2
import O1.x_2
import O1.y_2
import androidx.compose.ui.text.TextStyle

/**
 * Every style is built once, when the object is first used, through createTextStyle. All of them
 * share defaultFontSet and one line-height style, and only textAlign is added afterwards.
 */
object Typography {
    /**
     * createTextStyle takes no alignment, so textAlign is set with copy.
     */
    val displayLarge: TextStyle =
        createTextStyle(
            fontSize = y_2.i(48),
            letterSpacing = y_2.g(0.01),
            lineHeight = y_2.i(56),
            fontWeight = F_2.X.d(),
        ).copy(textAlign = j_2.b.a())

    /**
     * Keeps displayLarge's 56 line height at half its font size (24), and it is the only style
     * with a baselineShift.
     */
    val displayMedium: TextStyle =
        createTextStyle(
            fontSize = y_2.i(24),
            letterSpacing = y_2.g(0.01),
            lineHeight = y_2.i(56),
            fontWeight = F_2.X.f(),
            baselineShift = a_2.c(a_2.b.b()),
        ).copy(textAlign = j_2.b.a())

    val headlineSmall: TextStyle =
        createTextStyle(
            fontSize = y_2.i(17),
            letterSpacing = y_2.g(0.2),
            lineHeight = y_2.i(26),
            fontWeight = F_2.X.e(),
        )

    private val titleMedium: TextStyle =
        createTextStyle(
            fontSize = y_2.i(20),
            letterSpacing = y_2.i(0),
            lineHeight = y_2.i(24),
            fontWeight = F_2.X.d(),
        )

    val titleSmall: TextStyle =
        createTextStyle(
            fontSize = y_2.i(17),
            letterSpacing = y_2.i(0),
            lineHeight = y_2.i(22),
            fontWeight = F_2.X.d(),
        )

    val bodyLarge: TextStyle =
        createTextStyle(
            fontSize = y_2.i(13),
            letterSpacing = y_2.i(0),
            lineHeight = y_2.i(18),
            fontWeight = F_2.X.d(),
        )

    private val bodyMedium: TextStyle =
        createTextStyle(
            fontSize = x_2.b.a(),
            letterSpacing = y_2.g(0.4),
            lineHeight = y_2.i(14),
            fontWeight = F_2.X.d(),
        )

    private val bodySmall: TextStyle =
        createTextStyle(
            fontSize = x_2.b.a(),
            letterSpacing = y_2.g(0.4),
            lineHeight = y_2.i(14),
            fontWeight = F_2.X.e(),
        )

    /**
     * Same instance as bodyLarge, not a copy, so any change to bodyLarge shows up here too, and
     * the same holds for the two aliases below.
     */
    val bodyLargeEmphasis: TextStyle = bodyLarge

    val titleSmallEmphasis: TextStyle = titleSmall

    private val titleMediumEmphasis: TextStyle = titleMedium

    val labelLarge: TextStyle =
        createTextStyle(
            fontSize = y_2.i(12),
            letterSpacing = y_2.g(0.4),
            lineHeight = y_2.i(14),
            fontWeight = F_2.X.f(),
        )

    val labelMedium: TextStyle =
        createTextStyle(
            fontSize = y_2.i(12),
            letterSpacing = y_2.g(0.4),
            lineHeight = y_2.i(14),
            fontWeight = F_2.X.e(),
        )

    /**
     * Largest of the label styles, 32 size with a 42 line height, against 12 and 14 for labelLarge
     * and labelMedium.
     */
    val labelSmall: TextStyle =
        createTextStyle(
            fontSize = y_2.i(32),
            letterSpacing = y_2.i(0),
            lineHeight = y_2.i(42),
            fontWeight = F_2.X.f(),
        )

    val captionLarge: TextStyle =
        createTextStyle(
            fontSize = y_2.i(24),
            letterSpacing = y_2.g(0.2),
            lineHeight = y_2.i(30),
            fontWeight = F_2.X.f(),
        )

    /**
     * Largest size in this object, 34 with a 41 line height, and it shares negative letter spacing
     * (-0.01) only with displayTiny.
     */
    val footnote: TextStyle =
        createTextStyle(
            fontSize = y_2.i(34),
            letterSpacing = y_2.g(-0.01),
            lineHeight = y_2.i(41),
            fontWeight = F_2.X.b(),
        )

    val overlineLarge: TextStyle =
        createTextStyle(
            fontSize = y_2.i(20),
            letterSpacing = y_2.g(0.2),
            lineHeight = y_2.i(28),
            fontWeight = F_2.X.e(),
        )

    private val overlineMedium: TextStyle =
        createTextStyle(
            fontSize = y_2.i(20),
            letterSpacing = y_2.i(0),
            lineHeight = y_2.i(26),
            fontWeight = F_2.X.e(),
            fontFeatureSettings = "tnum",
        )

    /**
     * Same size, spacing and line height as overlineLarge (20, 0.2, 28), and the numeric styles
     * differ from it only in weight.
     */
    val numericLarge: TextStyle =
        createTextStyle(
            fontSize = y_2.i(20),
            letterSpacing = y_2.g(0.2),
            lineHeight = y_2.i(28),
            fontWeight = F_2.X.d(),
        )

    val numericMedium: TextStyle =
        createTextStyle(
            fontSize = y_2.i(20),
            letterSpacing = y_2.g(0.2),
            lineHeight = y_2.i(28),
            fontWeight = F_2.X.f(),
        )

    val numericSmall: TextStyle =
        createTextStyle(
            fontSize = y_2.i(17),
            letterSpacing = y_2.i(0),
            lineHeight = y_2.i(22),
            fontWeight = F_2.X.e(),
        )

    /**
     * Same metrics as numericSmall (17, 0, 22), with the OpenType "tnum" feature added so every
     * digit takes the same width and columns line up.
     */
    val tabularLarge: TextStyle =
        createTextStyle(
            fontSize = y_2.i(17),
            letterSpacing = y_2.i(0),
            lineHeight = y_2.i(22),
            fontWeight = F_2.X.e(),
            fontFeatureSettings = "tnum",
        )

    val tabularMedium: TextStyle =
        createTextStyle(
            fontSize = y_2.i(17),
            letterSpacing = y_2.i(0),
            lineHeight = y_2.i(22),
            fontWeight = F_2.X.d(),
        )

    /**
     * Identical to tabularMedium apart from "tnum", which gives tabular digits.
     */
    val tabularSmall: TextStyle =
        createTextStyle(
            fontSize = y_2.i(17),
            letterSpacing = y_2.i(0),
            lineHeight = y_2.i(22),
            fontWeight = F_2.X.d(),
            fontFeatureSettings = "tnum",
        )

    val tabularXSmall: TextStyle =
        createTextStyle(
            fontSize = y_2.i(15),
            letterSpacing = y_2.i(0),
            lineHeight = y_2.i(20),
            fontWeight = F_2.X.e(),
        )

    /**
     * Identical to tabularXSmall (15, 0, 20) apart from "tnum".
     */
    val tabularXXSmall: TextStyle =
        createTextStyle(
            fontSize = y_2.i(15),
            letterSpacing = y_2.i(0),
            lineHeight = y_2.i(20),
            fontWeight = F_2.X.e(),
            fontFeatureSettings = "tnum",
        )

    val labelTabular: TextStyle =
        createTextStyle(
            fontSize = y_2.i(15),
            letterSpacing = y_2.g(0.1),
            lineHeight = y_2.i(20),
            fontWeight = F_2.X.f(),
        )

    val labelTabularSmall: TextStyle =
        createTextStyle(
            fontSize = y_2.i(13),
            letterSpacing = y_2.i(0),
            lineHeight = y_2.i(18),
            fontWeight = F_2.X.e(),
        )

    val labelTabularXSmall: TextStyle =
        createTextStyle(
            fontSize = y_2.i(13),
            letterSpacing = y_2.i(0),
            lineHeight = y_2.i(18),
            fontWeight = F_2.X.f(),
        )

    private val displayTiny: TextStyle =
        createTextStyle(
            fontSize = y_2.i(20),
            letterSpacing = y_2.g(-0.01),
            lineHeight = y_2.i(25),
            fontWeight = F_2.X.f(),
        )
}
