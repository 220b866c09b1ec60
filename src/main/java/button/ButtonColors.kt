/*
 * Holds the colours a button uses when it is normal, disabled, pressed and hovered, and offers
 * named presets that fill them from Theme.colors. Each preset is a @Composable getter that builds
 * a new ButtonColors on every read, so it can only be read during composition and always reflects
 * the current theme. Equality, hashing and toString are written by hand over all seven colours,
 * which gives value semantics while the constructor stays internal.
 */
package button

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import app.theme.Theme

@Immutable
public class ButtonColors internal constructor(
    val backgroundColor: Color,
    val contentColor: Color,
    val disabledBackgroundColor: Color,
    val disabledContentColor: Color,
    val pressedBackgroundColor: Color,
    val pressedContentColor: Color,
    val hoveredBackgroundColor: Color,
) {

    /**
     * Checks identity first as a quick exit, then the type, then each of the seven colours,
     * returning false at the first difference; a new colour property must be added here, in
     * hashCode and in toString, or two sets differing only in it would count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ButtonColors) return false

        if (backgroundColor != other.backgroundColor) return false
        if (contentColor != other.contentColor) return false
        if (disabledBackgroundColor != other.disabledBackgroundColor) return false
        if (disabledContentColor != other.disabledContentColor) return false
        if (pressedBackgroundColor != other.pressedBackgroundColor) return false
        if (pressedContentColor != other.pressedContentColor) return false
        if (hoveredBackgroundColor != other.hoveredBackgroundColor) return false

        return true
    }

    /**
     * Folds the same seven colours, in the same order as equals, with the usual multiplier of 31,
     * so equal instances always hash equally; with two fields hashing to a and b the result would
     * be 31 * a + b, and Int overflow simply wraps.
     */
    override fun hashCode(): Int {
        var result = backgroundColor.hashCode()
        result = 31 * result + contentColor.hashCode()
        result = 31 * result + disabledBackgroundColor.hashCode()
        result = 31 * result + disabledContentColor.hashCode()
        result = 31 * result + pressedBackgroundColor.hashCode()
        result = 31 * result + pressedContentColor.hashCode()
        result = 31 * result + hoveredBackgroundColor.hashCode()
        return result
    }

    /**
     * Names every colour so a logged or failing comparison shows which state differs.
     */
    override fun toString(): String {
        return "ButtonColors(" +
            "backgroundColor=${backgroundColor}, " +
            "contentColor=${contentColor}, " +
            "disabledBackgroundColor=${disabledBackgroundColor}, " +
            "disabledContentColor=${disabledContentColor}, " +
            "pressedBackgroundColor=${pressedBackgroundColor}, " +
            "pressedContentColor=${pressedContentColor}, " +
            "hoveredBackgroundColor=${hoveredBackgroundColor}" +
            ")"
    }

    /**
     * hybridWhiteOnDarkGrayThemeOption04 just returns the static preset, so both give equal
     * colours; two reads of any preset under the same theme are distinct objects but compare
     * equal.
     */
    public companion object {
        /** White text on the dark grey of the static colours. */
        @Composable public fun hybridWhiteOnDarkGrayThemeOption04(): ButtonColors = static

        /**
         * The content colour stays onPrimary when pressed, so only the background changes on
         * press.
         */
        public val primary: ButtonColors
            @Composable
            get() = ButtonColors(
                backgroundColor = Theme.colors.primaryBackground,
                contentColor = Theme.colors.onPrimary,
                disabledBackgroundColor = Theme.colors.disabledBackground,
                disabledContentColor = Theme.colors.disabledContent,
                pressedBackgroundColor = Theme.colors.primaryPressed,
                pressedContentColor = Theme.colors.onPrimary,
                hoveredBackgroundColor = Theme.colors.primaryHovered
            )

        /**
         * Unlike primary, the disabled background is mutedBackground rather than
         * disabledBackground.
         */
        public val secondary: ButtonColors
            @Composable
            get() = ButtonColors(
                backgroundColor = Theme.colors.secondaryBackground,
                contentColor = Theme.colors.onSecondary,
                disabledBackgroundColor = Theme.colors.mutedBackground,
                disabledContentColor = Theme.colors.disabledContent,
                pressedBackgroundColor = Theme.colors.secondaryPressed,
                pressedContentColor = Theme.colors.onSecondary,
                hoveredBackgroundColor = Theme.colors.secondaryHovered
            )

        /**
         * Background is transparent both when enabled and when disabled, so only pressing or
         * hovering paints a fill behind the content.
         */
        public val tertiary: ButtonColors
            @Composable
            get() = ButtonColors(
                backgroundColor = Color.Transparent,
                contentColor = Theme.colors.onSecondary,
                disabledBackgroundColor = Color.Transparent,
                disabledContentColor = Theme.colors.subtleDisabledContent,
                pressedBackgroundColor = Theme.colors.secondaryPressed,
                pressedContentColor = Theme.colors.onSecondary,
                hoveredBackgroundColor = Theme.colors.secondaryHovered
            )

        /**
         * Same as tertiary except the content colour is subtleContent, which switches to
         * onSecondary while pressed.
         */
        public val subtle: ButtonColors
            @Composable
            get() = ButtonColors(
                backgroundColor = Color.Transparent,
                contentColor = Theme.colors.subtleContent,
                disabledBackgroundColor = Color.Transparent,
                disabledContentColor = Theme.colors.subtleDisabledContent,
                pressedBackgroundColor = Theme.colors.secondaryPressed,
                pressedContentColor = Theme.colors.onSecondary,
                hoveredBackgroundColor = Theme.colors.secondaryHovered
            )

        /**
         * Disabled colours are the same as primary's, so a disabled destructive button looks the
         * same as a disabled primary one.
         */
        public val destructivePrimary: ButtonColors
            @Composable
            get() = ButtonColors(
                backgroundColor = Theme.colors.destructiveBackground,
                contentColor = Theme.colors.onPrimary,
                disabledBackgroundColor = Theme.colors.disabledBackground,
                disabledContentColor = Theme.colors.disabledContent,
                pressedBackgroundColor = Theme.colors.destructivePressed,
                pressedContentColor = Theme.colors.onPrimary,
                hoveredBackgroundColor = Theme.colors.destructiveHovered
            )

        /**
         * Like secondary, the disabled background is mutedBackground.
         */
        public val destructiveSecondary: ButtonColors
            @Composable
            get() = ButtonColors(
                backgroundColor = Theme.colors.destructiveSecondaryBackground,
                contentColor = Theme.colors.onDestructiveSecondary,
                disabledBackgroundColor = Theme.colors.mutedBackground,
                disabledContentColor = Theme.colors.disabledContent,
                pressedBackgroundColor = Theme.colors.destructiveSecondaryPressed,
                pressedContentColor = Theme.colors.onDestructiveSecondary,
                hoveredBackgroundColor = Theme.colors.destructiveSecondaryHovered
            )

        /**
         * Muted background when enabled but transparent when disabled, and the content keeps
         * subtleContent even while pressed.
         */
        public val subdued: ButtonColors
            @Composable
            get() = ButtonColors(
                backgroundColor = Theme.colors.mutedBackground,
                contentColor = Theme.colors.subtleContent,
                disabledBackgroundColor = Color.Transparent,
                disabledContentColor = Theme.colors.subtleDisabledContent,
                pressedBackgroundColor = Theme.colors.secondaryPressed,
                pressedContentColor = Theme.colors.subtleContent,
                hoveredBackgroundColor = Theme.colors.secondaryHovered
            )

        /**
         * Disabled colours equal the enabled ones, so disabling does not change how it looks;
         * pressed and hovered states use the secondary colours.
         */
        public val success: ButtonColors
            @Composable
            get() = ButtonColors(
                backgroundColor = Theme.colors.successBackground,
                contentColor = Theme.colors.onSuccess,
                disabledBackgroundColor = Theme.colors.successBackground,
                disabledContentColor = Theme.colors.onSuccess,
                pressedBackgroundColor = Theme.colors.secondaryPressed,
                pressedContentColor = Theme.colors.onSecondary,
                hoveredBackgroundColor = Theme.colors.secondaryHovered
            )

        /**
         * Hover uses secondaryHovered instead of a colour of its own.
         */
        public val static: ButtonColors
            @Composable
            get() = ButtonColors(
                backgroundColor = Theme.colors.staticBackground,
                contentColor = Theme.colors.onPrimary,
                disabledBackgroundColor = Theme.colors.disabledBackground,
                disabledContentColor = Theme.colors.disabledContent,
                pressedBackgroundColor = Theme.colors.staticPressed,
                pressedContentColor = Theme.colors.onPrimary,
                hoveredBackgroundColor = Theme.colors.secondaryHovered
            )
    }
}
