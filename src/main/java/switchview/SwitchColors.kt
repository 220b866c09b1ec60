/*
 * Holds the sixteen colors a switch uses: a thumb, icon, track and border color for each of four
 * states, which are checked, unchecked, disabled checked and disabled unchecked. Instances come
 * only from the composable colors factory, whose defaults read Theme. Switch then copies every
 * field into the Material colors. equals, hashCode and toString are written out by hand over the
 * same sixteen fields, so a new field must be added to all three and to the factory.
 */
package switchview

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.ui.graphics.Color
import app.theme.Theme

@Stable
class SwitchColors private constructor(
    val checkedThumbColor: Color,
    val uncheckedThumbColor: Color,
    val disabledCheckedThumbColor: Color,
    val disabledUncheckedThumbColor: Color,
    val checkedIconColor: Color,
    val uncheckedIconColor: Color,
    val disabledCheckedIconColor: Color,
    val disabledUncheckedIconColor: Color,
    val checkedTrackColor: Color,
    val uncheckedTrackColor: Color,
    val disabledCheckedTrackColor: Color,
    val disabledUncheckedTrackColor: Color,
    val checkedBorderColor: Color,
    val uncheckedBorderColor: Color,
    val disabledCheckedBorderColor: Color,
    val disabledUncheckedBorderColor: Color,
) {
    override fun equals(other: Any?): Boolean {
        // The same reference is equal without comparing any fields.
        if (this === other) return true
        // Any other type, including null, is never equal.
        if (other !is SwitchColors) return false

        // Fields are compared one at a time and the first difference returns false; their order
        // has no effect on the result.
        if (checkedThumbColor != other.checkedThumbColor) return false
        if (uncheckedThumbColor != other.uncheckedThumbColor) return false
        if (disabledCheckedThumbColor != other.disabledCheckedThumbColor) return false
        if (disabledUncheckedThumbColor != other.disabledUncheckedThumbColor) return false
        if (checkedIconColor != other.checkedIconColor) return false
        if (uncheckedIconColor != other.uncheckedIconColor) return false
        if (disabledCheckedIconColor != other.disabledCheckedIconColor) return false
        if (disabledUncheckedIconColor != other.disabledUncheckedIconColor) return false
        if (checkedTrackColor != other.checkedTrackColor) return false
        if (uncheckedTrackColor != other.uncheckedTrackColor) return false
        if (disabledCheckedTrackColor != other.disabledCheckedTrackColor) return false
        if (disabledUncheckedTrackColor != other.disabledUncheckedTrackColor) return false
        if (checkedBorderColor != other.checkedBorderColor) return false
        if (uncheckedBorderColor != other.uncheckedBorderColor) return false
        if (disabledCheckedBorderColor != other.disabledCheckedBorderColor) return false
        if (disabledUncheckedBorderColor != other.disabledUncheckedBorderColor) return false

        // Reached only when all sixteen fields match.
        return true
    }

    override fun hashCode(): Int {
        // Folds the sixteen hashes as result = 31 * result + next over the same fields that equals
        // compares, so equal instances hash alike. For two fields hashing to 1 and 2 this gives 31
        // * 1 + 2 = 33, and any overflow simply wraps around in Int arithmetic.
        var result = checkedThumbColor.hashCode()
        result = 31 * result + uncheckedThumbColor.hashCode()
        result = 31 * result + disabledCheckedThumbColor.hashCode()
        result = 31 * result + disabledUncheckedThumbColor.hashCode()
        result = 31 * result + checkedIconColor.hashCode()
        result = 31 * result + uncheckedIconColor.hashCode()
        result = 31 * result + disabledCheckedIconColor.hashCode()
        result = 31 * result + disabledUncheckedIconColor.hashCode()
        result = 31 * result + checkedTrackColor.hashCode()
        result = 31 * result + uncheckedTrackColor.hashCode()
        result = 31 * result + disabledCheckedTrackColor.hashCode()
        result = 31 * result + disabledUncheckedTrackColor.hashCode()
        result = 31 * result + checkedBorderColor.hashCode()
        result = 31 * result + uncheckedBorderColor.hashCode()
        result = 31 * result + disabledCheckedBorderColor.hashCode()
        result = 31 * result + disabledUncheckedBorderColor.hashCode()
        return result
    }

    /**
     * Lists every field as name=value in declaration order.
     */
    override fun toString(): String {
        return "SwitchColors(" +
                "checkedThumbColor=${checkedThumbColor}, " +
                "uncheckedThumbColor=${uncheckedThumbColor}, " +
                "disabledCheckedThumbColor=${disabledCheckedThumbColor}, " +
                "disabledUncheckedThumbColor=${disabledUncheckedThumbColor}, " +
                "checkedIconColor=${checkedIconColor}, " +
                "uncheckedIconColor=${uncheckedIconColor}, " +
                "disabledCheckedIconColor=${disabledCheckedIconColor}, " +
                "disabledUncheckedIconColor=${disabledUncheckedIconColor}, " +
                "checkedTrackColor=${checkedTrackColor}, " +
                "uncheckedTrackColor=${uncheckedTrackColor}, " +
                "disabledCheckedTrackColor=${disabledCheckedTrackColor}, " +
                "disabledUncheckedTrackColor=${disabledUncheckedTrackColor}, " +
                "checkedBorderColor=${checkedBorderColor}, " +
                "uncheckedBorderColor=${uncheckedBorderColor}, " +
                "disabledCheckedBorderColor=${disabledCheckedBorderColor}, " +
                "disabledUncheckedBorderColor=${disabledUncheckedBorderColor}" +
                ")"
    }

    /**
     * colors is composable so that its defaults can be read from Theme, and any argument not given
     * keeps its theme default. Several slots share a theme color. thumb serves as the checked and
     * disabled checked thumb and as the unchecked and disabled unchecked icon. checked also colors
     * the checked icon, track and border. All four disabled track and border slots use disabled,
     * so a disabled switch differs between checked and unchecked only by its thumb and icon.
     */
    companion object {
        /** Default colors for [Switch]. */
        @Composable
        fun colors(
            checkedThumbColor: Color = Theme.colors.thumb,
            uncheckedThumbColor: Color = Theme.colors.uncheckedThumb,
            disabledCheckedThumbColor: Color = Theme.colors.thumb,
            disabledUncheckedThumbColor: Color = Theme.colors.disabledUncheckedThumb,
            checkedIconColor: Color = Theme.colors.checked,
            uncheckedIconColor: Color = Theme.colors.thumb,
            disabledCheckedIconColor: Color = Theme.colors.disabledCheckedIcon,
            disabledUncheckedIconColor: Color = Theme.colors.thumb,
            checkedTrackColor: Color = Theme.colors.checked,
            uncheckedTrackColor: Color = Theme.colors.unchecked,
            disabledCheckedTrackColor: Color = Theme.colors.disabled,
            disabledUncheckedTrackColor: Color = Theme.colors.disabled,
            checkedBorderColor: Color = Theme.colors.checked,
            uncheckedBorderColor: Color = Theme.colors.unchecked,
            disabledCheckedBorderColor: Color = Theme.colors.disabled,
            disabledUncheckedBorderColor: Color = Theme.colors.disabled,
        ): SwitchColors =

            SwitchColors(
                checkedThumbColor = checkedThumbColor,
                uncheckedThumbColor = uncheckedThumbColor,
                disabledCheckedThumbColor = disabledCheckedThumbColor,
                disabledUncheckedThumbColor = disabledUncheckedThumbColor,
                checkedIconColor = checkedIconColor,
                uncheckedIconColor = uncheckedIconColor,
                disabledCheckedIconColor = disabledCheckedIconColor,
                disabledUncheckedIconColor = disabledUncheckedIconColor,
                checkedTrackColor = checkedTrackColor,
                uncheckedTrackColor = uncheckedTrackColor,
                disabledCheckedTrackColor = disabledCheckedTrackColor,
                disabledUncheckedTrackColor = disabledUncheckedTrackColor,
                checkedBorderColor = checkedBorderColor,
                uncheckedBorderColor = uncheckedBorderColor,
                disabledCheckedBorderColor = disabledCheckedBorderColor,
                disabledUncheckedBorderColor = disabledUncheckedBorderColor,
            )
    }
}
