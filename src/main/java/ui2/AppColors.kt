/*
 * Holds each colour of one scheme as a constructor slot and derives the remaining role names from
 * those slots through getters. The getters read a slot on each access, so changing a slot's value
 * in a scheme changes every name that reads it; for example, primary also becomes
 * buttonPrimaryBackground, controlChecked, controlEnabled, loadingDot and progressBarColor.
 * @Immutable tells Compose that an instance does not change after construction, so composables
 * reading it can skip recomposition when the same instance is passed again.
 */
package ui2

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

/**
 * The colour roles of one scheme. lightColors() and darkColors() in ColorSchemes.kt fill the constructor by position.
 * The other role names that screens read are views of these slots.
 */
@Immutable
class AppColors(
    val selectionHandle: Color,
    val selectionBackground: Color,
    val surface: Color,
    val background: Color,
    val surfaceSunken: Color,
    val screenBackground: Color,
    val surfaceVariant: Color,
    val textSecondary: Color,
    val hovered: Color,
    val textPrimary: Color,
    val textEmphasis: Color,
    val text: Color,
    val textDetails: Color,
    val textDisabled: Color,
    val staticDark: Color,
    val onPrimary: Color,
    val textPlaceholder: Color,
    val contrast: Color,
    val headerText: Color,
    val accent: Color,
    val primary: Color,
    val buttonSecondaryBackground: Color,
    val outline: Color,
    val divider: Color,
    val iconColor: Color,
    val borderDefault: Color,
    val buttonPrimaryContent: Color,
    val success: Color,
    val selectedBackground: Color,
    val errorSelected: Color,
    val successSelected: Color,
    val trackColor: Color,
    val buttonDisabledBackground: Color,
    val buttonSecondaryContent: Color,
    val buttonSecondaryPressedContent: Color,
    val buttonSecondaryPressed: Color,
    val buttonSecondaryHovered: Color,
    val buttonPrimaryDisabled: Color,
    val buttonPrimaryHovered: Color,
    val buttonTertiaryPressed: Color,
    val buttonTertiaryHovered: Color,
    val buttonSubtle: Color,
    val error: Color,
    val buttonDestructiveBackground: Color,
    val buttonDestructiveSecondary: Color,
    val buttonDestructivePressed: Color,
    val buttonDestructiveHovered: Color,
    val errorPressed: Color,
    val errorHovered: Color,
    val errorDisabled: Color,
    val errorLabel: Color,
    val errorStrong: Color,
    val errorSubtle: Color,
    val errorFaint: Color,
    val buttonDisabled: Color,
    val textNeutral: Color,
    val progressColor: Color,
    val indicator: Color,
    val tooltip: Color,
    val infoBackground: Color,
    val infoBackgroundTranslucent: Color,
    val infoSubtle: Color,
    val infoContent: Color,
    val successAccent: Color,
    val successBackground: Color,
    val successBackgroundTranslucent: Color,
    val successSubtle: Color,
    val successContent: Color,
    val warning: Color,
    val warningBackground: Color,
    val warningBackgroundTranslucent: Color,
    val warningSubtle: Color,
    val warningContent: Color,
    val critical: Color,
    val errorBackground: Color,
    val errorBackgroundTranslucent: Color,
    val errorMuted: Color,
    val errorContent: Color,
    val shadow: Color,
    val shimmerBase: Color,
) {
    // textPrimary backs the most aliases: bodyText, contentColor, contentDefault, dialogText,
    // icon, iconTint, primaryText, textColor, titleColor, titleText and iconPrimary all return it.
    val bodyText: Color get() = textPrimary
    val border: Color get() = divider
    // Both destructive content roles read onPrimary, so pressed and unpressed destructive content
    // are always the same colour.
    val buttonDestructiveContent: Color get() = onPrimary
    val buttonDestructivePressedContent: Color get() = onPrimary
    val buttonPrimaryBackground: Color get() = primary
    // buttonPrimaryPressed reads indicator rather than a button slot, so changing indicator also
    // changes the pressed primary button.
    val buttonPrimaryPressed: Color get() = indicator
    val buttonSubtleContent: Color get() = accent
    val contentColor: Color get() = textPrimary
    val contentDefault: Color get() = textPrimary
    val contentDestructive: Color get() = error
    val controlChecked: Color get() = primary
    val controlEnabled: Color get() = primary
    val detailsColor: Color get() = textDetails
    val dialogBackground: Color get() = surface
    val dialogText: Color get() = textPrimary
    val disabled: Color get() = textDisabled
    val icon: Color get() = textPrimary
    val iconBackground: Color get() = surfaceVariant
    val iconTint: Color get() = textPrimary
    val primaryText: Color get() = textPrimary
    val secondary: Color get() = accent
    val loadingDot: Color get() = primary
    // progressBarBackground reads divider, as border does, while progressBarColor reads primary;
    // the bar's track follows divider, not the trackColor slot.
    val progressBarBackground: Color get() = divider
    val progressBarColor: Color get() = primary
    val secondaryText: Color get() = textSecondary
    val textColor: Color get() = textPrimary
    val titleColor: Color get() = textPrimary
    val titleText: Color get() = textPrimary

    // Call forms of the roles above, as screens read them.
    fun textPrimary(): Color = textPrimary
    fun headerText(): Color = headerText
    fun textSecondary(): Color = textSecondary
    fun divider(): Color = divider
    // bodyText() goes through the bodyText alias, so it also returns textPrimary.
    fun bodyText(): Color = bodyText

    val iconPrimary: Color get() = textPrimary
}
