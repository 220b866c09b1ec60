package theme

import androidx.annotation.ColorRes
import app.resource.R

/**
 * The colours a list row takes unless it sets its own: the key in the secondary text colour, the
 * divider in the divider colour.
 */
object ThemeColors {
    @ColorRes
    val defaultKeyColor: Int = R.color.textColorSecondary

    @ColorRes
    val defaultDividerColor: Int = R.color.divider
}
