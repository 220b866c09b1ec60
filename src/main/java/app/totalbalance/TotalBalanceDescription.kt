/*
 * List item showing an explanatory text given by a string resource id.
 */
package app.totalbalance

import androidx.annotation.StringRes
import compose.Keep

@Keep
data class TotalBalanceDescription(@StringRes val description: Int) : ProductListItem
