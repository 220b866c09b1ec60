/*
 * Pairs each reload option with the string resource used as its button text.
 */
package transaction.selection

import androidx.annotation.StringRes
import resources.R

enum class ReloadAction(@StringRes val textResId: Int) {
    CONTINUE(R.string.transaction_list_empty_button), RELOAD(R.string.load_newer_transactions)
}
