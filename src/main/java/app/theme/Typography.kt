/*
 * Holds the app's fixed set of text styles in one object. Each base style is built once, when the
 * object initializes, by createTextStyle, which adds the shared font family and line-height
 * alignment; the two display styles then add centered alignment with copy. A long list of role
 * properties follows, each a getter that returns one base style, and a set of functions returns
 * those roles again, so screens can ask by role name or by call and still get one of the base
 * styles. Initializers run top to bottom, so an alias that stores a style in a field must sit
 * below the style it reads.
 */
package app.theme

import androidx.compose.ui.text.font.FontWeight as F_2
import androidx.compose.ui.text.style.BaselineShift as a_2
import androidx.compose.ui.text.style.TextAlign as j_2
import androidx.compose.ui.unit.TextUnit as x_2
import androidx.compose.ui.unit.sp
import androidx.compose.ui.text.TextStyle

/**
 * As a Kotlin object, its styles are built once, on first access, and every caller shares the same
 * TextStyle instances.
 */
object Typography {
    /**
     * createTextStyle takes no alignment, so copy returns a new TextStyle with textAlign set to
     * Center and every other field kept.
     */
    val displayLarge: TextStyle =
        createTextStyle(
            fontSize = 48.sp,
            letterSpacing = 0.01.sp,
            lineHeight = 56.sp,
            fontWeight = F_2.Normal,
        ).copy(textAlign = j_2.Center)

    /**
     * The only style that passes a baseline shift: Superscript raises the glyphs above the
     * baseline, and it keeps displayLarge's 56.sp line height at half its font size, 24.sp against
     * 48.sp.
     */
    val displayMedium: TextStyle =
        createTextStyle(
            fontSize = 24.sp,
            letterSpacing = 0.01.sp,
            lineHeight = 56.sp,
            fontWeight = F_2.Bold,
            baselineShift = a_2.Superscript,
        ).copy(textAlign = j_2.Center)

    /**
     * 17.sp Medium with 0.2.sp tracking; the headline roles below (headline, h2, header,
     * toolbarTitle and the rest) resolve here.
     */
    val headlineSmall: TextStyle =
        createTextStyle(
            fontSize = 17.sp,
            letterSpacing = 0.2.sp,
            lineHeight = 26.sp,
            fontWeight = F_2.Medium,
        )

    /**
     * Same 20.sp size as the numeric and overline styles, but with a 24.sp line height and no
     * tracking.
     */
    val titleMedium: TextStyle =
        createTextStyle(
            fontSize = 20.sp,
            letterSpacing = 0.sp,
            lineHeight = 24.sp,
            fontWeight = F_2.Normal,
        )

    /**
     * 17.sp Normal on a 22.sp line, the metrics shared by numericSmall and tabularLarge through
     * tabularSmall, which differ from it only in weight and the tnum setting.
     */
    val titleSmall: TextStyle =
        createTextStyle(
            fontSize = 17.sp,
            letterSpacing = 0.sp,
            lineHeight = 22.sp,
            fontWeight = F_2.Normal,
        )

    /**
     * 13.sp on an 18.sp line; the largest role group below, from body to foregroundMd, resolves
     * here, and so do the emphasis roles through bodyLargeEmphasis.
     */
    val bodyLarge: TextStyle =
        createTextStyle(
            fontSize = 13.sp,
            letterSpacing = 0.sp,
            lineHeight = 18.sp,
            fontWeight = F_2.Normal,
        )

    /**
     * Font size is TextUnit.Unspecified, so the size comes from a style this one is merged with or
     * from Compose's default, while the 14.sp line height and 0.4.sp tracking stay fixed.
     */
    val bodyMedium: TextStyle =
        createTextStyle(
            fontSize = x_2.Unspecified,
            letterSpacing = 0.4.sp,
            lineHeight = 14.sp,
            fontWeight = F_2.Normal,
        )

    /**
     * Same as bodyMedium except for the Medium weight; the size is likewise left unspecified.
     */
    val bodySmall: TextStyle =
        createTextStyle(
            fontSize = x_2.Unspecified,
            letterSpacing = 0.4.sp,
            lineHeight = 14.sp,
            fontWeight = F_2.Medium,
        )

    /**
     * Holds the same TextStyle object as bodyLarge, so it must stay below bodyLarge, and every
     * emphasis role that reads it renders exactly as bodyLarge does.
     */
    val bodyLargeEmphasis: TextStyle = bodyLarge

    /**
     * Same object as titleSmall, so it too must stay below titleSmall's declaration.
     */
    val titleSmallEmphasis: TextStyle = titleSmall

    private val titleMediumEmphasis: TextStyle = titleMedium

    /**
     * Shares size, tracking and line height with labelMedium, so the link, button and selected
     * roles differ from the caption roles only in weight, Bold against Medium.
     */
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
     * The only Black-weight style, so it is what loads the black font file from defaultFontSet;
     * the parentheses apply sp to the negative number, and the negative spacing pulls glyphs
     * closer.
     */
    val footnote: TextStyle =
        createTextStyle(
            fontSize = 34.sp,
            letterSpacing = (-0.01).sp,
            lineHeight = 41.sp,
            fontWeight = F_2.Black,
        )

    /**
     * Same metrics as numericLarge and numericMedium, which vary only the weight: Medium here,
     * Normal and Bold there.
     */
    val overlineLarge: TextStyle =
        createTextStyle(
            fontSize = 20.sp,
            letterSpacing = 0.2.sp,
            lineHeight = 28.sp,
            fontWeight = F_2.Medium,
        )

    /**
     * "tnum" asks the font for OpenType tabular figures, fixed-width digits that line up in
     * columns; only this style and three tabular ones set it.
     */
    private val overlineMedium: TextStyle =
        createTextStyle(
            fontSize = 20.sp,
            letterSpacing = 0.sp,
            lineHeight = 26.sp,
            fontWeight = F_2.Medium,
            fontFeatureSettings = "tnum",
        )

    val numericLarge: TextStyle =
        createTextStyle(
            fontSize = 20.sp,
            letterSpacing = 0.2.sp,
            lineHeight = 28.sp,
            fontWeight = F_2.Normal,
        )

    /**
     * Every amount and value role below resolves here.
     */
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
     * numericSmall with tnum added, so each digit takes the same width and stacked numbers align.
     */
    val tabularLarge: TextStyle =
        createTextStyle(
            fontSize = 17.sp,
            letterSpacing = 0.sp,
            lineHeight = 22.sp,
            fontWeight = F_2.Medium,
            fontFeatureSettings = "tnum",
        )

    /**
     * Matches titleSmall field for field, but it is a separate TextStyle instance, so changing one
     * leaves the other as it is.
     */
    val tabularMedium: TextStyle =
        createTextStyle(
            fontSize = 17.sp,
            letterSpacing = 0.sp,
            lineHeight = 22.sp,
            fontWeight = F_2.Normal,
        )

    /**
     * tabularMedium with tnum added.
     */
    val tabularSmall: TextStyle =
        createTextStyle(
            fontSize = 17.sp,
            letterSpacing = 0.sp,
            lineHeight = 22.sp,
            fontWeight = F_2.Normal,
            fontFeatureSettings = "tnum",
        )

    /**
     * 15.sp on a 20.sp line; tabularXXSmall is this style plus tnum.
     */
    val tabularXSmall: TextStyle =
        createTextStyle(
            fontSize = 15.sp,
            letterSpacing = 0.sp,
            lineHeight = 20.sp,
            fontWeight = F_2.Medium,
        )

    val tabularXXSmall: TextStyle =
        createTextStyle(
            fontSize = 15.sp,
            letterSpacing = 0.sp,
            lineHeight = 20.sp,
            fontWeight = F_2.Medium,
            fontFeatureSettings = "tnum",
        )

    /**
     * Bold 15.sp with 0.1.sp tracking; unlike tabularXXSmall, it sets no font features.
     */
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

    /**
     * labelTabularSmall in Bold weight.
     */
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

    // Role names that screens read; each is one of the styles above.
    val body: TextStyle get() = bodyLarge
    /**
     * Each role is a getter with no backing field, so it reads its base style on every access and
     * does not depend on initialization order; from here down to foregroundMd they all return
     * bodyLarge.
     */
    val regular: TextStyle get() = bodyLarge
    val normalStyle: TextStyle get() = bodyLarge
    val description: TextStyle get() = bodyLarge
    val descriptionText: TextStyle get() = bodyLarge
    val supporting: TextStyle get() = bodyLarge
    val message: TextStyle get() = bodyLarge
    val hint: TextStyle get() = bodyLarge
    val inputText: TextStyle get() = bodyLarge
    val textStyle: TextStyle get() = bodyLarge
    val searchStyle: TextStyle get() = bodyLarge
    val criticalStyle: TextStyle get() = bodyLarge
    val bodyStyle: TextStyle get() = bodyLarge
    val body1: TextStyle get() = bodyLarge
    val subtitle: TextStyle get() = bodyLarge
    val subtitleStyle: TextStyle get() = bodyLarge
    val listSubtitle: TextStyle get() = bodyLarge
    val itemSubtitle: TextStyle get() = bodyLarge
    val tileSubtitle: TextStyle get() = bodyLarge
    val tileSubtitleWithMedia: TextStyle get() = bodyLarge
    val listItemSubtitle: TextStyle get() = bodyLarge
    val listItemDescription: TextStyle get() = bodyLarge
    val accountDescription: TextStyle get() = bodyLarge
    val emptyStateBody: TextStyle get() = bodyLarge
    val horizontalMessage: TextStyle get() = bodyLarge
    val foregroundMd: TextStyle get() = bodyLarge
    /**
     * Emphasis roles read bodyLargeEmphasis, which is the bodyLarge object, so they return the
     * same 13.sp Normal text as the roles above.
     */
    val bodyStrong: TextStyle get() = bodyLargeEmphasis
    val bodyBold: TextStyle get() = bodyLargeEmphasis
    val bodyEmphasis: TextStyle get() = bodyLargeEmphasis
    val bodyEmphasized: TextStyle get() = bodyLargeEmphasis
    val emphasized: TextStyle get() = bodyLargeEmphasis
    /**
     * Resolves to the same 13.sp style as the other emphasis roles.
     */
    val bodySmallEmphasis: TextStyle get() = bodyLargeEmphasis
    val headline: TextStyle get() = headlineSmall
    val h2: TextStyle get() = headlineSmall
    val header: TextStyle get() = headlineSmall
    val headerStyle: TextStyle get() = headlineSmall
    val emptyStateTitle: TextStyle get() = headlineSmall
    val toolbarTitle: TextStyle get() = headlineSmall
    /**
     * Pill roles differ by size only: each inactive variant returns the same style as its active
     * one, labelLarge for large and labelMedium for small.
     */
    val pillLarge: TextStyle get() = labelLarge
    val pillLargeInactive: TextStyle get() = labelLarge
    val pillSmall: TextStyle get() = labelMedium
    val pillSmallInactive: TextStyle get() = labelMedium
    /**
     * The title roles from here through titleLarge all return titleSmall, 17.sp Normal on a 22.sp
     * line.
     */
    val title: TextStyle get() = titleSmall
    val titleStyle: TextStyle get() = titleSmall
    val listItemTitle: TextStyle get() = titleSmall
    val itemTitle: TextStyle get() = titleSmall
    val tileTitle: TextStyle get() = titleSmall
    val listTitle: TextStyle get() = titleSmall
    val accountTitle: TextStyle get() = titleSmall
    val couponTitle: TextStyle get() = titleSmall
    val navigationItemTitle: TextStyle get() = titleSmall
    val defaultItemTitle: TextStyle get() = titleSmall
    val horizontalTitle: TextStyle get() = titleSmall
    val nameStyle: TextStyle get() = titleSmall
    val topBarTitle: TextStyle get() = titleSmall
    val foregroundLg: TextStyle get() = titleSmall
    /**
     * Returns titleSmall, the same as the title roles above.
     */
    val titleLarge: TextStyle get() = titleSmall
    /**
     * The caption, label, badge and overline roles return labelMedium, 12.sp Medium.
     */
    val caption: TextStyle get() = labelMedium
    val caption1: TextStyle get() = labelMedium
    val captionSmall: TextStyle get() = labelMedium
    val label: TextStyle get() = labelMedium
    val labelStyle: TextStyle get() = labelMedium
    val itemLabel: TextStyle get() = labelMedium
    val selectedItemLabel: TextStyle get() = labelMedium
    val progressLabel: TextStyle get() = labelMedium
    val badgeTextSmall: TextStyle get() = labelMedium
    val badgeTextMedium: TextStyle get() = labelMedium
    val tileOverline: TextStyle get() = labelMedium
    val overline: TextStyle get() = labelMedium
    val topBarSubtitle: TextStyle get() = labelMedium
    /**
     * Pairs with selectedTextStyle: size and spacing stay the same, and selection changes only the
     * weight, from Medium to Bold.
     */
    val unselectedTextStyle: TextStyle get() = labelMedium
    val labelBold: TextStyle get() = labelLarge
    val selectedTextStyle: TextStyle get() = labelLarge
    val link: TextStyle get() = labelLarge
    val linkStyle: TextStyle get() = labelLarge
    val actionStyle: TextStyle get() = labelLarge
    val smallButton: TextStyle get() = labelLarge
    val mediumButton: TextStyle get() = labelLarge
    /**
     * The amount and value roles, amountSymbol included, return numericMedium, so a symbol beside
     * an amount matches its 20.sp Bold.
     */
    val value: TextStyle get() = numericMedium
    val valueStyle: TextStyle get() = numericMedium
    val amount: TextStyle get() = numericMedium
    val headerAmount: TextStyle get() = numericMedium
    val listItemAmount: TextStyle get() = numericMedium
    val itemValue: TextStyle get() = numericMedium
    val numericInput: TextStyle get() = numericMedium
    val numericInputText: TextStyle get() = numericMedium
    val amountInput: TextStyle get() = numericMedium
    val amountSymbol: TextStyle get() = numericMedium

    // Call forms of the roles above, as screens read them.
    fun body(): TextStyle = body
    /**
     * Each call form reads a property that may itself be a role getter: caption() goes to caption,
     * then to labelMedium, while t() returns labelMedium directly and p() returns bodyLarge.
     */
    fun t(): TextStyle = labelMedium
    fun p(): TextStyle = bodyLarge
    /**
     * Kotlin lets a property and a function share a name; without parentheses the body names the
     * property, so the function does not call itself.
     */
    fun titleStyle(): TextStyle = titleStyle
    fun headline(): TextStyle = headline
    fun bodyStrong(): TextStyle = bodyStrong
    fun listItemTitle(): TextStyle = listItemTitle
    fun descriptionText(): TextStyle = descriptionText
    fun itemTitle(): TextStyle = itemTitle
    fun itemValue(): TextStyle = itemValue
    fun bodyStyle(): TextStyle = bodyStyle
    fun selectedTextStyle(): TextStyle = selectedTextStyle
    fun unselectedTextStyle(): TextStyle = unselectedTextStyle
    fun headerStyle(): TextStyle = headerStyle
    fun caption(): TextStyle = caption
    fun label(): TextStyle = label
    fun description(): TextStyle = description
    fun emptyStateTitle(): TextStyle = emptyStateTitle
    fun emptyStateBody(): TextStyle = emptyStateBody
    fun listItemSubtitle(): TextStyle = listItemSubtitle
    /**
     * Traced through: listItemAmount() reads listItemAmount, which returns numericMedium, 20.sp
     * Bold on a 28.sp line.
     */
    fun listItemAmount(): TextStyle = listItemAmount
}
