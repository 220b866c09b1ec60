/*
 * Holds string resource ids for a header's title and its button label.
 */
package app.uilibrary.compact

import androidx.annotation.StringRes
import compose.Keep2

@Keep2
data class CompactActionHeaderItem(
    @StringRes val title: Int,
    @StringRes val button: Int,
)
