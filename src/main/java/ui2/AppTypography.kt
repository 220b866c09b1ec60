/*
 * Holds the app's shared text styles. A Normal-weight base style on the app font family is copied
 * into size variants. Named styles then copy a size variant and override weight, line height or
 * letter spacing. Screens read role names such as body or header, and each role returns one of
 * those styles. AppTheme hands the object to the tree through LocalAppTypography.
 */
package ui2

import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

object AppTypography {

    /**
     * Every other style descends from this one by copy, and no copy overrides the font family or
     * the font padding, so both settings reach all of them.
     */
    private val baseStyle = TextStyle(
        fontWeight = FontWeight.Normal,
        fontFamily = fontFamily,
        platformStyle = PlatformTextStyle(includeFontPadding = true),
    )

    /**
     * Only fontSize changes in these variants; line height and letter spacing stay unset until a
     * named style below sets them.
     */
    val style12         = baseStyle.copy(fontSize = 12.sp)
    private val style13 = baseStyle.copy(fontSize = 13.sp)
    private val style15 = baseStyle.copy(fontSize = 15.sp)
    private val style17 = baseStyle.copy(fontSize = 17.sp)
    private val style20 = baseStyle.copy(fontSize = 20.sp)
    private val style24 = baseStyle.copy(fontSize = 24.sp)
    private val style32 = baseStyle.copy(fontSize = 32.sp)
    private val style34 = baseStyle.copy(fontSize = 34.sp)
    private val style48 = baseStyle.copy(fontSize = 48.sp)

    private val boldStyle20 = style20.copy(
        fontWeight = FontWeight.Bold,
        lineHeight = 25.sp,   // 1.25
        letterSpacing = (-0.01).em,
    )

    /**
     * Sets Light weight, so the family's Light font is used at 34sp on a 41sp line.
     */
    private val boldStyle34 = style34.copy(
        fontWeight = FontWeight.Light,
        lineHeight = 41.sp,   // 1.205
        letterSpacing = (-0.01).em,
    )

    val mediumStyle13 = style13.copy(
        fontWeight = FontWeight.Medium,
        lineHeight = 18.sp,
        letterSpacing = (-0.01).em,
    )

    val mediumStyle17 = style17.copy(
        fontWeight = FontWeight.Medium,
        lineHeight = 22.sp,   // 1.294
        letterSpacing = (-0.01).em,
    )

    val boldStyle15 = style15.copy(
        fontWeight = FontWeight.Bold,
        lineHeight = 20.sp,
        letterSpacing = (-0.01).em,
    )

    /**
     * Normal weight, 15sp on a 20sp line, and -0.01em works out to -0.15sp at 15sp; the body,
     * input and dialogMessage roles all return this style.
     */
    val mediumStyle15 = style15.copy(
        fontWeight = FontWeight.Normal,
        lineHeight = 20.sp,
        letterSpacing = (-0.01).em,
    )

    /**
     * Medium weight with tighter tracking than the other 15sp styles: -0.019em at 15sp is about
     * -0.285sp.
     */
    val lightStyle15 = style15.copy(
        fontWeight = FontWeight.Medium,
        lineHeight = 20.sp,
        letterSpacing = (-0.019).em,
    )

    /**
     * Copied from the 17sp variant, so text is 17sp on a 22sp line; style22Regular below sets the
     * same values.
     */
    val style22Medium = style17.copy(
        fontWeight = FontWeight.Normal,
        lineHeight = 22.sp,
    )

    /**
     * Positive tracking: 0.02em at 12sp widens each gap by 0.24sp.
     */
    val tracked12 = style12.copy(
        fontWeight = FontWeight.Normal,
        lineHeight = 18.sp,   // 1.5
        letterSpacing = 0.02.em,
    )

    val style22Regular = style17.copy(
        fontWeight = FontWeight.Normal,
        lineHeight = 22.sp,
    )

    /**
     * Also 12sp, from style12, but on a 14sp line, so lines sit closer than in tracked12.
     */
    val tracked14 = style12.copy(
        fontWeight = FontWeight.Normal,
        lineHeight = 14.sp,
        letterSpacing = 0.02.em, // relative, tracked
    )

    val strongStyle20 = style20.copy(fontWeight = FontWeight.Bold)

    private val style20Regular = style20.copy(
        fontWeight = FontWeight.Medium,
    )

    val boldStyle15Spaced = style15.copy(
        fontWeight = FontWeight.Bold,
        lineHeight = 20.sp,
        letterSpacing = (-0.01).em,
    )

    val boldStyle20Spaced = style20.copy(
        fontWeight = FontWeight.Bold,
        lineHeight = 25.sp,
        letterSpacing = (-0.01).em,
    )

    val style24Tight = style17.copy(
        letterSpacing = 0.sp,
        lineHeight = 24.sp,   // 1.41
    )

    val boldStyle24: TextStyle = style24.copy(
        fontWeight = FontWeight.Bold,
        lineHeight = 31.sp,
        letterSpacing = 0.sp,
    )

    val tabularStyle13 = style13.copy(
        lineHeight = 18.sp,
        letterSpacing = (-0.01).em,
    )

    val tabularStyle22 = style17.copy(
        lineHeight = 22.sp,
        letterSpacing = (-0.01).em,
    )

    // tabular figures
    private val tnumStyle22 = tabularStyle22.copy(
        fontFeatureSettings = "tnum",
    )

    val tabularStyle15 = style15.copy(
        lineHeight = 20.sp,
        letterSpacing = (-0.01).em,
    )

    // tabular figures
    private val tnumStyle15 = tabularStyle15.copy(
        fontFeatureSettings = "tnum",
    )

    val tabularStyle22Alt = style17.copy(
        lineHeight = 22.sp,
        letterSpacing = (-0.01).em,
    )

    /**
     * The 13sp line height is smaller than the 15sp font size, so lines are spaced tighter than
     * the glyph size.
     */
    private val boldStyle15Loose = style15.copy(
        fontWeight = FontWeight.Bold,
        lineHeight = 13.sp,
        letterSpacing = 0.sp,
    )

    private val boldStyle20Loose = style13.copy(
        fontWeight = FontWeight.Bold,
        lineHeight = 20.sp,
        letterSpacing = 0.08.em,
    )

    // Role names that screens read; each is one of the styles above.
    val body: TextStyle get() = mediumStyle15
    /**
     * Each getter returns the same shared instance on every read, so several role names are
     * aliases for one style, and editing that style changes all of them.
     */
    val bodyText: TextStyle get() = mediumStyle15
    val bodyStyle: TextStyle get() = mediumStyle15
    val bodyMd: TextStyle get() = mediumStyle15
    val baseMd: TextStyle get() = mediumStyle15
    val input: TextStyle get() = mediumStyle15
    val dialogMessage: TextStyle get() = mediumStyle15
    val bodySmall: TextStyle get() = mediumStyle13
    val bodySm: TextStyle get() = mediumStyle13
    val baseSm: TextStyle get() = mediumStyle13
    val label: TextStyle get() = mediumStyle13
    val caption: TextStyle get() = tracked12
    val captionBlock: TextStyle get() = tracked12
    val footnote: TextStyle get() = style12
    val title: TextStyle get() = mediumStyle17
    val titleStyle: TextStyle get() = mediumStyle17
    val baseTitle: TextStyle get() = mediumStyle17
    val dialogTitle: TextStyle get() = boldStyle20Spaced
    val heading: TextStyle get() = boldStyle20Spaced
    val headline: TextStyle get() = boldStyle20Spaced
    val header: TextStyle get() = boldStyle20Spaced
    val subtitle: TextStyle get() = lightStyle15
    val subheader: TextStyle get() = lightStyle15
    /**
     * button, action and buttonMedium all return boldStyle15, while buttonSmall drops to the 13sp
     * Medium style.
     */
    val button: TextStyle get() = boldStyle15
    val action: TextStyle get() = boldStyle15
    val overline: TextStyle get() = tracked14
    val buttonMedium: TextStyle get() = boldStyle15
    val buttonSmall: TextStyle get() = mediumStyle13

    // Call forms of the styles above, as screens read them.
    fun body(): TextStyle = body
    /**
     * Kotlin lets a property and a function share a name, so header and header() both resolve and
     * return the same style.
     */
    fun header(): TextStyle = header
    fun subheader(): TextStyle = subheader
    fun label(): TextStyle = label
    fun footnote(): TextStyle = footnote
}
