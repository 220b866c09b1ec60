/*
 * Defines one colour scheme for Compose as a flat set of Color slots taken in the constructor,
 * plus many role names that are getters returning one of those slots. A role holds no colour of
 * its own, so changing a slot changes every role that reads it, and two roles that read the same
 * slot look the same on screen. @Immutable tells Compose the object does not change after
 * construction, so it may skip recomposing readers when the same Colors instance is passed again.
 * With positional arguments, every parameter has the same Color type, so inserting or reordering
 * one shifts all later colours without a compile error.
 */
package app.theme

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

/**
 * The colour roles of one scheme. darkColors() and lightColors() in ColorsKt.kt fill the constructor by position.
 * The other role names that screens read are views of these slots.
 */
@Immutable
class Colors(
    val warningBackground: Color,
    val warningSubtleBackground: Color,
    val warning: Color,
    val warningPressed: Color,
    val warningHovered: Color,
    val secondary: Color,
    val secondaryPressed: Color,
    val secondaryHovered: Color,
    val primary: Color,
    val primaryPressed: Color,
    val primaryHovered: Color,
    val destructiveSecondaryBackground: Color,
    val destructiveSecondaryPressed: Color,
    val destructiveSecondaryHovered: Color,
    val destructiveBackground: Color,
    val destructivePressed: Color,
    val destructiveHovered: Color,
    val successBackground: Color,
    val successSubtleBackground: Color,
    val success: Color,
    val successPressed: Color,
    val successHovered: Color,
    val accent: Color,
    val accentPressed: Color,
    val accentHovered: Color,
    val background: Color,
    val selectedBackground: Color,
    val errorBackground: Color,
    val positiveBackground: Color,
    val border: Color,
    val borderFocused: Color,
    val overlay: Color,
    val backgroundHighlight: Color,
    val indicator: Color,
    val backgroundHovered: Color,
    val selectionBackground: Color,
    val backgroundPressed: Color,
    val warningContent: Color,
    val infoContent: Color,
    val errorContent: Color,
    val successContent: Color,
    val scrim: Color,
    val link: Color,
    val elevationOverlay: Color,
    val onPrimary: Color,
    val warningSurface: Color,
    val infoSurface: Color,
    val errorSurface: Color,
    val successSurface: Color,
    val surface: Color,
    val divider: Color,
    val borderSecondary: Color,
    val chipBackground: Color,
    val backgroundSubtle: Color,
    val inputBackground: Color,
    val mutedBackground: Color,
    val textOnProminent: Color,
    val textPrimary: Color,
    val disabledContent: Color,
    val textEmphasis: Color,
    val textTertiary: Color,
    val linkText: Color,
    val textError: Color,
    val textSecondary: Color,
    val selectionHandle: Color,
    val textHighlight: Color,
    val iconBackground: Color,
    val logoBackground: Color,
    val red300: Color,
    val red500: Color,
    val red100: Color,
    val red700: Color,
    val yellow300: Color,
    val yellow500: Color,
    val yellow100: Color,
    val yellow700: Color,
    val neutral300: Color,
    val neutral500: Color,
    val neutral200: Color,
    val neutral700: Color,
    val pink300: Color,
    val pink500: Color,
    val pink100: Color,
    val pink700: Color,
    val teal300: Color,
    val teal500: Color,
    val teal100: Color,
    val teal700: Color,
    val chart1: Color,
    val chart2: Color,
    val chart3: Color,
) {
    // The strategic roles use primary's pressed and hovered variants, not primary itself:
    // boldStrategic is primaryPressed and strategic is primaryHovered.
    val boldStrategic: Color get() = primaryPressed
    val brand: Color get() = primary
    val interactiveDisabled: Color get() = disabledContent
    // interactivePrimary is the content colour onPrimary, while interactiveSecondary is primary
    // itself, so the two are not one role at two strengths.
    val interactivePrimary: Color get() = onPrimary
    val interactiveSecondary: Color get() = primary
    val onInteractiveSecondary: Color get() = textSecondary
    val strategic: Color get() = primaryHovered
    val indicatorActive: Color get() = primary
    // The inactive and pressed indicators read neutral palette steps, neutral300 and neutral500,
    // rather than a named role slot.
    val indicatorInactive: Color get() = neutral300
    val indicatorPressed: Color get() = neutral500
    // An active pill is primary with onPrimary content, turning primaryPressed when pressed. An
    // inactive pill is chipBackground with textPrimary content and uses the general pressed and
    // hovered backgrounds.
    val pillBackground: Color get() = primary
    val pillBackgroundInactive: Color get() = chipBackground
    val pillBackgroundPressed: Color get() = primaryPressed
    val pillBackgroundPressedInactive: Color get() = backgroundPressed
    val pillBackgroundHoveredInactive: Color get() = backgroundHovered
    val pillContent: Color get() = onPrimary
    val pillContentInactive: Color get() = textPrimary
    val activeIconColor: Color get() = primary
    val activeIndicator: Color get() = primary
    val activeIndicatorColor: Color get() = primary
    val amountText: Color get() = textPrimary
    val answerText: Color get() = textPrimary
    // backgroundDefault and backgroundSecondary read surface, while backgroundPrimary and
    // backgroundProminent read background.
    val backgroundDefault: Color get() = surface
    val backgroundDefaultHovered: Color get() = backgroundHovered
    val backgroundDefaultPressed: Color get() = backgroundPressed
    val backgroundPrimary: Color get() = background
    val backgroundProminent: Color get() = background
    val backgroundProminentHovered: Color get() = backgroundHovered
    val backgroundProminentPressed: Color get() = backgroundPressed
    val backgroundSecondary: Color get() = surface
    val badgeBackground: Color get() = chipBackground
    // Badge levels map onto the status pairs: high reads errorSurface and errorContent, low reads
    // the success pair and medium reads the warning pair.
    val badgeHighBackground: Color get() = errorSurface
    val badgeHighText: Color get() = errorContent
    val badgeLowBackground: Color get() = successSurface
    val badgeLowText: Color get() = successContent
    val badgeMediumBackground: Color get() = warningSurface
    val badgeMediumText: Color get() = warningContent
    val badgeText: Color get() = textPrimary
    val bodyColor: Color get() = textPrimary
    val bodyText: Color get() = textPrimary
    val bodyTextColor: Color get() = textPrimary
    val borderDefault: Color get() = divider
    // The error border shares textError with error, errorColor, critical and the other error text
    // roles, so they always match.
    val borderError: Color get() = textError
    val borderPressed: Color get() = backgroundPressed
    val borderSuccess: Color get() = successContent
    val bottomSheetBackground: Color get() = surface
    val cardBackground: Color get() = surface
    val cardHovered: Color get() = backgroundHovered
    val cardPressed: Color get() = backgroundPressed
    // chart4 to chart15 repeat the three chart slots in turn, so chartN reads chart((N − 1) mod 3
    // + 1). For chart11, (10 mod 3) + 1 = 2, giving chart2, and for chart13, (12 mod 3) + 1 = 1,
    // giving chart1.
    val chart10: Color get() = chart1
    val chart11: Color get() = chart2
    val chart12: Color get() = chart3
    val chart13: Color get() = chart1
    val chart14: Color get() = chart2
    val chart15: Color get() = chart3
    val chart4: Color get() = chart1
    val chart5: Color get() = chart2
    val chart6: Color get() = chart3
    val chart7: Color get() = chart1
    val chart8: Color get() = chart2
    val chart9: Color get() = chart3
    val chartBackground: Color get() = background
    val checked: Color get() = primary
    val checkmark: Color get() = primary
    val chipText: Color get() = textPrimary
    val chipTextSelected: Color get() = textPrimary
    val contentFocused: Color get() = primary
    val couponTitleText: Color get() = textPrimary
    val critical: Color get() = textError
    val cursor: Color get() = primary
    val dangerBackground: Color get() = errorSurface
    val dangerContent: Color get() = textError
    val descriptionColor: Color get() = textSecondary
    val disabled: Color get() = disabledContent
    // Disabled backgrounds read mutedBackground, while disabled content and icons read
    // disabledContent.
    val disabledBackground: Color get() = mutedBackground
    val disabledCheckedIcon: Color get() = disabledContent
    val disabledUncheckedThumb: Color get() = disabledContent
    val dividerColor: Color get() = divider
    val dragHandleColor: Color get() = divider
    val empty: Color get() = disabledContent
    val error: Color get() = textError
    val errorColor: Color get() = textError
    // Error hover and press read the destructive slots, while the error colour itself reads
    // textError.
    val errorHovered: Color get() = destructiveHovered
    val errorPressed: Color get() = destructivePressed
    val foreground: Color get() = textPrimary
    val foregroundPrimary: Color get() = textPrimary
    val foregroundTertiary: Color get() = textSecondary
    // A gradient runs from primary at its start to accent at its end.
    val gradientEnd: Color get() = accent
    val gradientStart: Color get() = primary
    val greetingColor: Color get() = textPrimary
    val group: Color get() = chart2
    val headerColor: Color get() = textPrimary
    val headerContent: Color get() = textPrimary
    // Paid and unpaid headers both read background, so they show the same colour.
    val headerPaidBackground: Color get() = background
    val headerText: Color get() = textPrimary
    val headerUnpaidBackground: Color get() = background
    val headlineColor: Color get() = textPrimary
    val headlineText: Color get() = textPrimary
    val highlight: Color get() = textHighlight
    val highlightBackground: Color get() = backgroundHighlight
    val hovered: Color get() = backgroundHovered
    val icon: Color get() = textPrimary
    val iconBackgroundColor: Color get() = iconBackground
    val iconColor: Color get() = textPrimary
    val iconContainer: Color get() = iconBackground
    val iconDefault: Color get() = textPrimary
    val iconSecondary: Color get() = textSecondary
    val iconTint: Color get() = textPrimary
    val imageBackground: Color get() = surface
    val inactive: Color get() = disabledContent
    val inactiveBackground: Color get() = mutedBackground
    val inactiveContent: Color get() = disabledContent
    val indicatorColor: Color get() = primary
    val infoBackground: Color get() = infoSurface
    // Info hover and press reuse primary's variants, while the info background and content read
    // the info slots.
    val infoHovered: Color get() = primaryHovered
    val infoPressed: Color get() = primaryPressed
    val information: Color get() = infoContent
    val informativeBackground: Color get() = infoSurface
    val informativeContent: Color get() = infoContent
    val inputBorderFocused: Color get() = primary
    val inputIconTint: Color get() = textPrimary
    val inputTextColor: Color get() = textPrimary
    val itemText: Color get() = textPrimary
    val label: Color get() = textSecondary
    val labelColor: Color get() = textSecondary
    val labelText: Color get() = textSecondary
    val legalText: Color get() = textSecondary
    val listItemContent: Color get() = textPrimary
    val listItemIconTint: Color get() = textPrimary
    val listItemImageBackground: Color get() = surface
    val loadingIndicator: Color get() = primary
    val markerBackground: Color get() = surface
    val nameColor: Color get() = textSecondary
    // navigationIndicator is the only role that reads selectedBackground, while navigationSelected
    // reads primary.
    val navigationIndicator: Color get() = selectedBackground
    val navigationSelected: Color get() = primary
    val navigationUnselected: Color get() = textSecondary
    val negativeAmount: Color get() = textError
    val numericInputColor: Color get() = textPrimary
    val onBackground: Color get() = textPrimary
    val onDestructiveSecondary: Color get() = textError
    val onIconContainer: Color get() = onPrimary
    val onInformation: Color get() = infoContent
    // onSecondary reads linkText, not the textSecondary that onInteractiveSecondary uses.
    val onSecondary: Color get() = linkText
    val onSuccess: Color get() = successContent
    val onSurface: Color get() = textPrimary
    val onSurfaceOverlay: Color get() = textPrimary
    val onSurfaceVariant: Color get() = textSecondary
    val onWarning: Color get() = warningContent
    val outline: Color get() = divider
    val positive: Color get() = successContent
    val prefixText: Color get() = textSecondary
    val pressed: Color get() = backgroundPressed
    val primaryBackground: Color get() = primary
    val primaryText: Color get() = textPrimary
    val progress: Color get() = primary
    val progressIndicator: Color get() = primary
    // A progress bar draws its filled part in primary over a track in the divider colour.
    val progressTrack: Color get() = divider
    val screenBackground: Color get() = background
    val searchFieldBackground: Color get() = surface
    val secondaryBackground: Color get() = secondary
    val secondaryText: Color get() = textSecondary
    val selected: Color get() = primary
    val selectedContent: Color get() = primary
    val selectedItemText: Color get() = textPrimary
    val separator: Color get() = divider
    // shadow and surfaceOverlay both read scrim, so changing scrim also changes shadows.
    val shadow: Color get() = scrim
    val staticBackground: Color get() = surface
    val staticPressed: Color get() = backgroundPressed
    val stepEmpty: Color get() = disabledContent
    val stepFilled: Color get() = primary
    val subtitle: Color get() = textSecondary
    val subtitleColor: Color get() = textSecondary
    val subtitleText: Color get() = textSecondary
    val subtleContent: Color get() = textSecondary
    val subtleDisabledContent: Color get() = disabledContent
    val supportingColor: Color get() = textSecondary
    val surfaceOverlay: Color get() = scrim
    val text: Color get() = textPrimary
    val textAccent: Color get() = textHighlight
    val textBody: Color get() = textPrimary
    val textColor: Color get() = textPrimary
    val textDefault: Color get() = textPrimary
    val textDisabled: Color get() = disabledContent
    val textNegative: Color get() = textError
    val textOnDarkPrimary: Color get() = onPrimary
    val textSubdued: Color get() = textSecondary
    val textSubtle: Color get() = textSecondary
    val textSuccess: Color get() = successContent
    // thumb and uncheckedThumb both read onPrimary, while disabledUncheckedThumb reads
    // disabledContent.
    val thumb: Color get() = onPrimary
    val tileBackground: Color get() = surface
    val tileOverlineText: Color get() = textSecondary
    val tileText: Color get() = textPrimary
    val title: Color get() = textPrimary
    val titleColor: Color get() = textPrimary
    val titleText: Color get() = textPrimary
    // A downward trend and negative amounts read textError, trendUp reads successContent and
    // trendNeutral reads textSecondary.
    val trendDown: Color get() = textError
    val trendNeutral: Color get() = textSecondary
    val trendUp: Color get() = successContent
    // unchecked and all the unselected roles read disabledContent, the same slot as the disabled
    // roles, so on screen they look the same as disabled content.
    val unchecked: Color get() = disabledContent
    val uncheckedThumb: Color get() = onPrimary
    val unselected: Color get() = disabledContent
    val unselectedIcon: Color get() = disabledContent
    val unselectedText: Color get() = disabledContent
    val valueColor: Color get() = textPrimary
    // The last roles, valueColor and valueText, read textPrimary like most text roles, so a change
    // to textPrimary reaches them too.
    val valueText: Color get() = textPrimary

    /** Stops of the loading sweep: faint at both ends, stronger in the middle. */
    val shimmerGradient: List<Color> get() = listOf(mutedBackground, divider, mutedBackground)

    // Call forms of the roles above, as screens read them.
    fun textPrimary(): Color = textPrimary
    fun textSecondary(): Color = textSecondary
    // u0() and p0() return the same values as textSecondary() and textPrimary().
    fun u0(): Color = textSecondary
    fun p0(): Color = textPrimary
    // A call form goes through the role getter to the slot, so iconTint() reads iconTint, which
    // reads textPrimary. Both hops give the same value.
    fun iconTint(): Color = iconTint
    fun valueText(): Color = valueText
    fun selectedContent(): Color = selectedContent
    fun secondaryText(): Color = secondaryText
    fun primaryText(): Color = primaryText
    fun headlineText(): Color = headlineText
    fun surfaceOverlay(): Color = surfaceOverlay
    // surfaceOverlay() reads scrim and onSurfaceOverlay() reads textPrimary, each one hop through
    // its role getter.
    fun onSurfaceOverlay(): Color = onSurfaceOverlay
    fun titleText(): Color = titleText
    fun inputTextColor(): Color = inputTextColor
    fun unselectedText(): Color = unselectedText
    fun unselectedIcon(): Color = unselectedIcon
    fun text(): Color = text
    // cardText() has no property of the same name and reads textPrimary directly.
    fun cardText(): Color = textPrimary
    fun highlightBackground(): Color = highlightBackground
    fun headerText(): Color = headerText
    fun label(): Color = label
    fun labelText(): Color = labelText
    // descriptionText() reads descriptionColor, a property with a different name from the
    // function.
    fun descriptionText(): Color = descriptionColor
    fun searchFieldBackground(): Color = searchFieldBackground
    // Like every call form here, textSubdued() takes no arguments and reads the current slot on
    // each call, textSecondary in this case.
    fun textSubdued(): Color = textSubdued
}
