package app.theme

import compose.Keep2

/**
 * A design system icon set. See `Icon` for possible icon types.
 */
@Keep2
object Icons
