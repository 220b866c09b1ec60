package app.theme

import androidx.compose.ui.text.font.FontWeight as F_2
import androidx.compose.ui.text.style.BaselineShift as a_2
import androidx.compose.ui.text.style.TextAlign as j_2
import androidx.compose.ui.unit.TextUnit as x_2
import androidx.compose.ui.unit.sp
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
            fontSize = 48.sp,
            letterSpacing = 0.01.sp,
            lineHeight = 56.sp,
            fontWeight = F_2.Normal,
        ).copy(textAlign = j_2.b.a())

    /**
     * Keeps displayLarge's 56 line height at half its font size (24), and it is the only style
     * with a baselineShift.
     */
    val displayMedium: TextStyle =
        createTextStyle(
            fontSize = 24.sp,
            letterSpacing = 0.01.sp,
            lineHeight = 56.sp,
            fontWeight = F_2.Bold,
            baselineShift = a_2.c(a_2.b.b()),
        ).copy(textAlign = j_2.b.a())

    val headlineSmall: TextStyle =
        createTextStyle(
            fontSize = 17.sp,
            letterSpacing = 0.2.sp,
            lineHeight = 26.sp,
            fontWeight = F_2.Medium,
        )

    private val titleMedium: TextStyle =
        createTextStyle(
            fontSize = 20.sp,
            letterSpacing = 0.sp,
            lineHeight = 24.sp,
            fontWeight = F_2.Normal,
        )

    val titleSmall: TextStyle =
        createTextStyle(
            fontSize = 17.sp,
            letterSpacing = 0.sp,
            lineHeight = 22.sp,
            fontWeight = F_2.Normal,
        )

    val bodyLarge: TextStyle =
        createTextStyle(
            fontSize = 13.sp,
            letterSpacing = 0.sp,
            lineHeight = 18.sp,
            fontWeight = F_2.Normal,
        )

    private val bodyMedium: TextStyle =
        createTextStyle(
            fontSize = x_2.Unspecified,
            letterSpacing = 0.4.sp,
            lineHeight = 14.sp,
            fontWeight = F_2.Normal,
        )

    private val bodySmall: TextStyle =
        createTextStyle(
            fontSize = x_2.Unspecified,
            letterSpacing = 0.4.sp,
            lineHeight = 14.sp,
            fontWeight = F_2.Medium,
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
            fontSize = 12.sp,
            letterSpacing = 0.4.sp,
            lineHeight = 14.sp,
            fontWeight = F_2.Bold,
        )

    val labelMedium: TextStyle =
        createTextStyle(
            fontSize = 12.sp,
            letterSpacing = 0.4.sp,
            lineHeight = 14.sp,
            fontWeight = F_2.Medium,
        )

    /**
     * Largest of the label styles, 32 size with a 42 line height, against 12 and 14 for labelLarge
     * and labelMedium.
     */
    val labelSmall: TextStyle =
        createTextStyle(
            fontSize = 32.sp,
            letterSpacing = 0.sp,
            lineHeight = 42.sp,
            fontWeight = F_2.Bold,
        )

    val captionLarge: TextStyle =
        createTextStyle(
            fontSize = 24.sp,
            letterSpacing = 0.2.sp,
            lineHeight = 30.sp,
            fontWeight = F_2.Bold,
        )

    /**
     * Largest size in this object, 34 with a 41 line height, and it shares negative letter spacing
     * (-0.01) only with displayTiny.
     */
    val footnote: TextStyle =
        createTextStyle(
            fontSize = 34.sp,
            letterSpacing = (-0.01).sp,
            lineHeight = 41.sp,
            fontWeight = F_2.Black,
        )

    val overlineLarge: TextStyle =
        createTextStyle(
            fontSize = 20.sp,
            letterSpacing = 0.2.sp,
            lineHeight = 28.sp,
            fontWeight = F_2.Medium,
        )

    private val overlineMedium: TextStyle =
        createTextStyle(
            fontSize = 20.sp,
            letterSpacing = 0.sp,
            lineHeight = 26.sp,
            fontWeight = F_2.Medium,
            fontFeatureSettings = "tnum",
        )

    /**
     * Same size, spacing and line height as overlineLarge (20, 0.2, 28), and the numeric styles
     * differ from it only in weight.
     */
    val numericLarge: TextStyle =
        createTextStyle(
            fontSize = 20.sp,
            letterSpacing = 0.2.sp,
            lineHeight = 28.sp,
            fontWeight = F_2.Normal,
        )

    val numericMedium: TextStyle =
        createTextStyle(
            fontSize = 20.sp,
            letterSpacing = 0.2.sp,
            lineHeight = 28.sp,
            fontWeight = F_2.Bold,
        )

    val numericSmall: TextStyle =
        createTextStyle(
            fontSize = 17.sp,
            letterSpacing = 0.sp,
            lineHeight = 22.sp,
            fontWeight = F_2.Medium,
        )

    /**
     * Same metrics as numericSmall (17, 0, 22), with the OpenType "tnum" feature added so every
     * digit takes the same width and columns line up.
     */
    val tabularLarge: TextStyle =
        createTextStyle(
            fontSize = 17.sp,
            letterSpacing = 0.sp,
            lineHeight = 22.sp,
            fontWeight = F_2.Medium,
            fontFeatureSettings = "tnum",
        )

    val tabularMedium: TextStyle =
        createTextStyle(
            fontSize = 17.sp,
            letterSpacing = 0.sp,
            lineHeight = 22.sp,
            fontWeight = F_2.Normal,
        )

    /**
     * Identical to tabularMedium apart from "tnum", which gives tabular digits.
     */
    val tabularSmall: TextStyle =
        createTextStyle(
            fontSize = 17.sp,
            letterSpacing = 0.sp,
            lineHeight = 22.sp,
            fontWeight = F_2.Normal,
            fontFeatureSettings = "tnum",
        )

    val tabularXSmall: TextStyle =
        createTextStyle(
            fontSize = 15.sp,
            letterSpacing = 0.sp,
            lineHeight = 20.sp,
            fontWeight = F_2.Medium,
        )

    /**
     * Identical to tabularXSmall (15, 0, 20) apart from "tnum".
     */
    val tabularXXSmall: TextStyle =
        createTextStyle(
            fontSize = 15.sp,
            letterSpacing = 0.sp,
            lineHeight = 20.sp,
            fontWeight = F_2.Medium,
            fontFeatureSettings = "tnum",
        )

    val labelTabular: TextStyle =
        createTextStyle(
            fontSize = 15.sp,
            letterSpacing = 0.1.sp,
            lineHeight = 20.sp,
            fontWeight = F_2.Bold,
        )

    val labelTabularSmall: TextStyle =
        createTextStyle(
            fontSize = 13.sp,
            letterSpacing = 0.sp,
            lineHeight = 18.sp,
            fontWeight = F_2.Medium,
        )

    val labelTabularXSmall: TextStyle =
        createTextStyle(
            fontSize = 13.sp,
            letterSpacing = 0.sp,
            lineHeight = 18.sp,
            fontWeight = F_2.Bold,
        )

    private val displayTiny: TextStyle =
        createTextStyle(
            fontSize = 20.sp,
            letterSpacing = (-0.01).sp,
            lineHeight = 25.sp,
            fontWeight = F_2.Bold,
        )
}
