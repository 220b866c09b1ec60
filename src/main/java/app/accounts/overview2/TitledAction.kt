/*
 * Sealed base pairing a string-resource title with an abstract OverviewAction.
 */
package app.accounts.overview2

import compose.Keep2
import androidx.annotation.StringRes

@Keep2
sealed class TitledAction(
    @StringRes
    open val titleResId: Int
) {
    abstract val action: OverviewAction
}
