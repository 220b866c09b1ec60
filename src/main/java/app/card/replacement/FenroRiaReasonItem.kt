package app.card.replacement

import androidx.annotation.StringRes
import com.solvevia.banking.api.selfservice.domain.FenroRiaReason
import compose.Keep2

/**
 * This is not a FenroRiaItem; it is reached through
 * FenroRiaReasonSelectionItem.options. It is unchecked by default.
 */
@Keep2
data class FenroRiaReasonItem(@StringRes val title: Int,
                                     @StringRes val subtitle: Int? = null,
                                     val isChecked: Boolean = false,
                                     val reason: FenroRiaReason)
