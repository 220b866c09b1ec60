/*
 * Gives each size a fixed Dp under one or more names. Many names share a value, for example
 * defaultPadding, screenPadding and spacingRegular are all 16 dp, but they are separate vals, so
 * changing one name does not move the others. The values used are 4, 8, 16, 24, 32 and 40 dp, plus
 * 48 for the progress bar, 56 for the bar height and 120 for the shimmer widths.
 */
package ui2

import androidx.compose.runtime.Immutable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Sizes and spacings of the design system, one fixed set for every theme.
 */
@Immutable
object Dimens {
    val barHeight: Dp = 56.dp
    val buttonCornerRadius: Dp = 8.dp
    val buttonHeightMedium: Dp = 40.dp
    val buttonHeightSmall: Dp = 32.dp
    /**
     * buttonSpacing here is 16 dp while Spacing.buttonSpacing is 8 dp; the two objects are
     * separate, so the gap between buttons depends on which one a screen reads.
     */
    val buttonSpacing: Dp = 16.dp
    val buttonTextPadding: Dp = 4.dp
    val contentPadding: Dp = 16.dp
    val contentPaddingHorizontal: Dp = 16.dp
    val contentPaddingVertical: Dp = 16.dp
    val contentSpacing: Dp = 16.dp
    val contentStartSpacing: Dp = 16.dp
    val cornerRadius: Dp = 8.dp
    val cornerRadiusSmall: Dp = 4.dp
    val defaultPadding: Dp = 16.dp
    val defaultSpacing: Dp = 16.dp
    val dialogCornerRadius: Dp = 8.dp
    val dialogPadding: Dp = 16.dp
    val dialogSpacing: Dp = 16.dp
    val endCornerRadius: Dp = 8.dp
    val firstGroupSpacing: Dp = 16.dp
    val groupActionBottomPadding: Dp = 16.dp
    val groupBottomPadding: Dp = 16.dp
    val groupTopPadding: Dp = 16.dp
    val headerEndSpacing: Dp = 16.dp
    val headerSpacing: Dp = 16.dp
    val headerTopPadding: Dp = 16.dp
    val horizontalPadding: Dp = 16.dp
    /**
     * iconContainerSize and iconSize are both 24 dp, so an icon drawn at iconSize fills a
     * container of iconContainerSize exactly.
     */
    val iconContainerSize: Dp = 24.dp
    val iconSize: Dp = 24.dp
    val iconSpacing: Dp = 16.dp
    val itemSpacing: Dp = 16.dp
    val listItemContentSpacing: Dp = 16.dp
    val listItemSpacing: Dp = 16.dp
    val listItemStartPadding: Dp = 16.dp
    val m: Dp = 16.dp
    val mediumSpacing: Dp = 16.dp
    val placeholderCornerRadius: Dp = 8.dp
    val rowTopSpacing: Dp = 16.dp
    val s: Dp = 8.dp
    val screenHorizontalPadding: Dp = 16.dp
    val screenPadding: Dp = 16.dp
    val screenPaddingHorizontal: Dp = 16.dp
    val screenPaddingVertical: Dp = 16.dp
    val sectionPadding: Dp = 16.dp
    val sectionSpacing: Dp = 16.dp
    /**
     * The three shimmer widths are all 120 dp with a 16 dp shimmerHeight, so the placeholder bars
     * for title, description and trailing text draw at the same length.
     */
    val shimmerDescriptionWidth: Dp = 120.dp
    val shimmerHeight: Dp = 16.dp
    val shimmerTitleWidth: Dp = 120.dp
    val shimmerTrailingWidth: Dp = 120.dp
    val small: Dp = 8.dp
    val smallSpacing: Dp = 8.dp
    val spaceL: Dp = 24.dp
    val spaceM: Dp = 16.dp
    val spaceXL: Dp = 32.dp
    val spaceXXL: Dp = 40.dp
    val spacing: Dp = 16.dp
    val spacingEnd: Dp = 16.dp
    val spacingExtraSmall: Dp = 4.dp
    val spacingLarge: Dp = 24.dp
    val spacingM: Dp = 16.dp
    val spacingMedium: Dp = 16.dp
    val spacingRegular: Dp = 16.dp
    val spacingSmall: Dp = 8.dp
    val spacingText: Dp = 16.dp
    val spacingTiny: Dp = 4.dp
    val spacingXSmall: Dp = 4.dp
    val subheaderTopPadding: Dp = 16.dp
    val textSpacing: Dp = 16.dp
    val titleBottomSpacing: Dp = 16.dp
    val titlePadding: Dp = 16.dp
    val titleTopSpacing: Dp = 16.dp
    val topPadding: Dp = 16.dp
    val loadingDotSpacing: Dp = 8.dp
    val progressBarSize: Dp = 48.dp
    val progressBarStrokeWidth: Dp = 4.dp
    val verticalPadding: Dp = 16.dp
    val verticalSpacing: Dp = 16.dp
    val x: Dp = 16.dp
    val xs: Dp = 4.dp
    val listPaddingBottom: Dp = 16.dp
    val listPaddingTop: Dp = 16.dp

    // Call forms of the sizes above, as screens read them.
    fun defaultPadding(): Dp = defaultPadding
    /**
     * Each call form returns its property, so the property and the call always agree, and changing
     * a val changes both.
     */
    fun spacingRegular(): Dp = spacingRegular
    fun headerTopPadding(): Dp = headerTopPadding
    fun subheaderTopPadding(): Dp = subheaderTopPadding
    fun textSpacing(): Dp = textSpacing
    fun headerSpacing(): Dp = headerSpacing
    fun firstGroupSpacing(): Dp = firstGroupSpacing
}
