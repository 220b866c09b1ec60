package app.theme

import compose.Keep2

/**
 * Represents an icon that can be used in the application.
 */
sealed interface Icon {
    /**
     * Represents an icon that is a drawable resource.
     *
     * @property drawableId The resource ID of the drawable.
     */
    @Keep2
    data class DrawableRes(@androidx.annotation.DrawableRes val drawableId: Int) : Icon
}
