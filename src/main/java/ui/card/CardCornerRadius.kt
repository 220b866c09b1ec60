/*
 * Immutable holder of four per-corner radii in Dp that compares, hashes and prints by value, plus
 * composable presets built from the theme's corner radius. Card turns these corners into a
 * RoundedCornerShape.
 */
package ui.card

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.Theme

@Immutable
class CardCornerRadius(
    val topStart: Dp = 0.dp,
    val topEnd: Dp = 0.dp,
    val bottomStart:  Dp = 0.dp,
    val bottomEnd: Dp =  0.dp
){
    /**
     * Uniform shortcut, so CardCornerRadius(8.dp) sets all four corners to 8.dp.
     */
    constructor(all: Dp) : this(all,all,all,all)

    /**
     * Two instances are equal when all four radii match, even if they are separate objects.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CardCornerRadius) return false
        if (topStart != other.topStart) return false
        if (topEnd != other.topEnd) return false
        if (bottomStart != other.bottomStart) return false
        if (bottomEnd != other.bottomEnd) return false

        return true
    }

    /**
     * Combines the four radii with the multiplier 31 in the same field order that equals compares,
     * so equal instances hash equally.
     */
    override fun hashCode(): Int {
        var result = topStart.hashCode()
        result = 31 * result + topEnd.hashCode()
        result = 31 * result + bottomStart.hashCode()
        result = 31 * result + bottomEnd.hashCode()
        return result
    }

    override fun toString(): String {
        return "CardCornerRadius(topStart=$topStart, topEnd=$topEnd, bottomStart=$bottomStart, bottomEnd=$bottomEnd)"
    }

    /**
     * The presets are composable getters because they read Theme.dimens, so each access builds a
     * new instance and must happen during composition.
     */
    companion object{
        val default
            @Composable get() = CardCornerRadius(all = Theme.dimens.cornerRadius)
        val zero
            @Composable get() = CardCornerRadius(all = 0.dp)
        val topRounded
            @Composable get() = CardCornerRadius(
            topStart = Theme.dimens.cornerRadius,
            topEnd = Theme.dimens.cornerRadius,
            bottomStart = 0.dp,
            bottomEnd = 0.dp,
        )
        val bottomRounded
            @Composable get() = CardCornerRadius(
                topStart = 0.dp,
                topEnd = 0.dp,
                bottomStart = Theme.dimens.cornerRadius,
                bottomEnd = Theme.dimens.cornerRadius,
            )
    }

}
